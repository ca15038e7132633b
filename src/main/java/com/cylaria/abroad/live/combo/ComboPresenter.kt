/*
 * Forwards room gift messages to the combo list view. Once the activity is ready it registers a
 * callback for the room with the argument 3. A message is enqueued only when its gift is found in
 * the GiftManager list by id, has the lowest bit of flags set, and is not hidden.
 */
package com.cylaria.abroad.live.combo

import com.cylaria.abroad.component.manager.GiftManager
import com.cylaria.abroad.component.model.GiftMessage
import com.cylaria.abroad.dongbysdk.socket.ApiCallback
import com.cylaria.abroad.dongbysdk.socket.RoomChatManager
import com.cylaria.abroad.live.animation.AnimationItem

class ComboPresenter(private val roomId: String, private val listView: LiveComboView) : AnimationItem() {

    override fun onActivityReady() {
        RoomChatManager.addExtraCallback(roomId,object : ApiCallback<GiftMessage> {
            override fun onResponse(message: GiftMessage?) {
                message ?: return
                val gift = GiftManager.getGiftList().find { it.id == message.giftId }
                if (gift!=null &&  (gift.flags and 1)!=0 && !message.isHidden) {
                    listView.enqueue(message)
                }
            }
        },3)
    }
}

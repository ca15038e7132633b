/*
 * Listens for gift messages in one room and, for a gift whose animFile is null, either loads a
 * large animation through AnimationLoader or shows a toast. The room callback filters the message,
 * looks the gift up by id in GiftManager's list and, for type 1 gifts only, calls dispatchStart
 * before loading. The loader reports back through the AnimationListener methods, where
 * onAnimationEnd calls dispatchEnd.
 */
package com.cylaria.abroad.live.animation

import com.cylaria.abroad.component.manager.GiftManager
import com.cylaria.abroad.component.model.GiftMessage
import com.cylaria.abroad.dongbysdk.socket.ApiCallback
import com.cylaria.abroad.dongbysdk.socket.RoomChatManager
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.bigAnim.AnimationLoader
import com.cylaria.abroad.live.bigAnim.AnimationPlayer

class BigAnimBroadcastView(private val roomId:String) : AnimationItem(), AnimationPlayer.AnimationListener {

    private var isPlaying = false
    private val animManager = AnimationLoader()
    override fun onAnimationStart() {

    }

    override fun onAnimationEnd() {
        dispatchEnd()
    }

    override fun onActivityReady() {

        RoomChatManager.addExtraCallback(roomId, object : ApiCallback<GiftMessage> {
            override fun onResponse(data: GiftMessage?) {

                // Messages are dropped while isPlaying is set, when null, or when already expired;
                // nothing is queued for later.
                if (isPlaying || data == null) return
                if (data.isExpired) return
                val giftId = data.giftId

                var gift = GiftManager.getGiftList().find { it.id==giftId }

                // Also true when no gift matches the id; the let blocks below then do nothing, so
                // an unknown id is ignored without a toast.
                if (gift?.animFile == null) {
                    if (GiftManager.isBigAnimEnabled()) {
                        gift?.let {
                            if (it.type == 1) {
                                dispatchStart()
                                val info = AnimationLoader.AnimationInfo()
                                info.giftId = it.id

                                animManager.load(1, context2, info, this@BigAnimBroadcastView)
                            }
                        }
                    } else {
                        gift?.let {
                            if (it.type == 1) {
                                ToastUtils.showToast(ResourceUtils.getString(R.string.donghuaziyuanweijiazai_qingjianchanindechuchunzhuanzhi))
                            }
                        }
                    }

                }
            }
        }, 3)
    }

}

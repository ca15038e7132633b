/*
 * Keeps the logged-in user's stored state in step with greeting messages they sent: it copies the
 * balance and updates guardian status for this room in guardList, then saves the user and posts
 * UserEvent(null); validate returns false in every case.
 */
package com.cylaria.abroad.component.chat

import com.cylaria.abroad.component.event.UserEvent
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.GreetingItem
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.ItemValidator
import org.greenrobot.eventbus.EventBus

    class GuardMessageHandler : ItemValidator<GreetingItem> {
        override fun getCodes(): Array<Int> {
            return arrayOf(2)
        }

        override fun validate(event: GreetingItem, roomId: String, code: Int): Boolean {
            event?.let {
                val u = it.sender
                if (u != null) {
                    if (u.id == UserManager.getUserId()) {
                        UserManager.currentUser.balance = u.balance
                        // The sender's isGuardian flag decides whether this room is added to or
                        // removed from guardList.
                        if (u.isGuardian) {
                            UserManager.currentUser.guardList.add(roomId)
                        } else {
                            UserManager.currentUser.guardList.remove(roomId)
                        }
                        UserManager.saveCurrentUser()
                        EventBus.getDefault().post(UserEvent(null))
                    }
                }
            }
            return false
        }
    }

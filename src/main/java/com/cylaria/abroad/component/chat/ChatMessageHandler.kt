/*
 * Decides, for each incoming room message, whether it is handled outside the chat or turned into a
 * chat line. validate sends a StatusResponse with status 2 to a toast, and gift statuses other
 * than 1 stop there, with status 2 also posting a RefreshEvent. Every other message has blank
 * users cleared, is recorded through RoomStateHolder and UserEvent depending on code, and is
 * rendered. Rendering joins a badge image, a nickname span and a message span from ChatSpanBuilder
 * into chatText.
 */
package com.cylaria.abroad.component.chat

import android.databinding.ViewDataBinding
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.cylaria.abroad.component.event.RefreshEvent
import com.cylaria.abroad.component.event.UserEvent
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.ChatMessage
import com.cylaria.abroad.component.model.GiftMessage
import com.cylaria.abroad.component.model.StatusResponse
import com.cylaria.abroad.component.model.UserBean
import com.cylaria.abroad.component.utils.RoomStateHolder
import com.cylaria.abroad.component.widget.SoftImageSpan
import com.cylaria.abroad.dongbysdk.core.framework.BaseLifecycleComponent
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.ItemValidator
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * Returning true leaves the message without chatText; every path that returns false has set
 * chatText on the message first.
 */
class ChatMessageHandler : BaseLifecycleComponent<ViewDataBinding>(), ItemValidator<ChatMessage> {
    override fun getCodes(): Array<Int> {
        return arrayOf(4, 11, 7, 6, 3, 2)
    }

    override fun validate(event: ChatMessage, roomId: String, code: Int): Boolean {
        return if (event is StatusResponse && event.status == 2) {
            messageQueue.post(MessageToastTask(event))
            true
        } else {
            if (event is GiftMessage) {
                if (event.giftStatus == 2) {
                    postEvent(RefreshEvent())
                    return true
                } else if (event.giftStatus == 4) {
                    return true
                } else if (event.giftStatus == 1) {
                    // only this status goes on to be shown in the chat
                } else {
                    return true
                }
            }
            // A blank id counts as no user: with a null sender no badge is added and the nickname
            // span comes out empty.
            if (event?.receiver?.id.isNullOrEmpty()) {
                event?.receiver = null
            }
            if (event?.sender?.id.isNullOrEmpty()) {
                event?.sender = null
            }
            if (code != 11) {
                RoomStateHolder.saveAudienceMember(roomId,event.sender)
                RoomStateHolder.saveAudienceMember(roomId,event.receiver as UserBean?)
            }
            if (3 == code) {
                val uit = event.receiver
                if (uit != null) {
                    val ue = UserEvent(uit)
                    EventBus.getDefault().post(ue)
                }
            }
            // for these codes the receiver is shown as the sender
            if (code in arrayOf(7, 6)) {
                // Runs after audience saving and the UserEvent, so those still used the original
                // sender; from here the badge, nickname and message use the receiver, or nothing
                // if it is null.
                event?.sender = event.receiver as UserBean?
            }

            val builder = SpannableStringBuilder()
            val sender = event?.sender
            if (sender != null) {
                // The balance carried on the logged-in user's own gift message replaces the stored
                // balance.
                if (sender.id == UserManager.getUserId() && event is GiftMessage) {
                    UserManager.currentUser.balance = sender.balance
                }
                // The three placeholder characters of "img" are covered by the badge span over
                // 0..3, so the text and the range must stay the same length.
                builder.append("img")
                builder.setSpan(SoftImageSpan(ChatSpanBuilder.buildBadgeDrawable(sender,roomId)), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            builder.append(ChatSpanBuilder.buildNicknameSpan(event?.sender, roomId,code))
            builder.append(ChatSpanBuilder.buildMessageSpan(event?.sender, event))

            event?.chatText = builder
            false
        }
    }

    /**
     * Shows the message's content as a toast when messageQueue runs it.
     */
    private class MessageToastTask(private val event: ChatMessage) : Runnable {
        override fun run() {
            ToastUtils.showToast(event.getContent())
        }
    }
}

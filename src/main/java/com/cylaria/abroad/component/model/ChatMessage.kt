/*
 * Room chat message read from JSON with a sender, a receiver, text, a gold amount and a lag flag;
 * chatText holds a styled SpannableStringBuilder and has no @SerializedName.
 */
package com.cylaria.abroad.component.model

import android.text.SpannableStringBuilder
import com.google.gson.annotations.SerializedName

open class ChatMessage {
    /**
     * 房间消息的发送方
     */
    @SerializedName("mSender")
    var sender: UserBean? = null

    @SerializedName("mReciever")
    var receiver:AnchorBean? = null

    @SerializedName("mMsgContent")
    private var content = ""

    /**
     * Open so subclasses can supply different text; the private content field has no setter in
     * this class.
     */
    open fun getContent(): String {
        return content
    }

    @SerializedName("gold")
    var gold: Long = 0
        private set

    var chatText: SpannableStringBuilder? = null

    @SerializedName("isLag")
    var isLagging = false
        private set
}

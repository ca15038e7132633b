/*
 * Chat message whose displayed content depends on the receiver's isGag flag rather than on the
 * stored msg field.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.component.R
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils
import com.google.gson.annotations.SerializedName

open class KickTalkStatus : ChatMessage(){

    @SerializedName("mKickTalk")
    var kickTalk = 1
        private set

    @SerializedName("msg")
    private var message = ""

    /**
     * Returns R.string.beijinyanlebanxiaoshi only when receiver is non-null and isGag is true; a
     * null receiver or a false flag gives R.string.beijiechulejinyan.
     */
    override fun getContent(): String {
        return if (receiver?.isGag == true) ResourceUtils.getString(R.string.beijinyanlebanxiaoshi) else ResourceUtils.getString(R.string.beijiechulejinyan)
    }
}

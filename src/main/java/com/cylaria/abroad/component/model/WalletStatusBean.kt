/*
 * Chat message reporting wallet state: isOn is true only when mStatus equals 1, and the message
 * also carries a gold amount and display text.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class WalletStatusBean : ChatMessage(){

    @SerializedName("mStatus")
    private var status = 0

    @SerializedName("mGold")
    var gold2: Long = 0
        private set

    @SerializedName("showtext")
    var showText = ""
        private set

    val isOn: Boolean
        get() = status == 1

}

/*
 * Gson model that adds prize and gift fields to ChatMessage; a field missing from the JSON keeps
 * its default of 0 or empty text.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

/**
 * A broadcast to every room (socket message 11), from sender about receiver. type 1 luck prize,
 * 2 guard opened, 3 level up, 4 big gift, 5 praise.
 */
class BroadcastMessage : ChatMessage() {
    @SerializedName("type")
    var type = 0

    @SerializedName("prizeName")
    var prizeName = ""

    /**
     * A Long, so prize amounts beyond the Int range still parse.
     */
    @SerializedName("prizeAmount")
    var prizeAmount: Long = 0

    @SerializedName("giftId")
    var giftId = ""

    @SerializedName("giftText")
    var giftText = ""

    @SerializedName("giftNum")
    var giftNum = 0
}

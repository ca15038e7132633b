/*
 * Gson model whose JSON keys carry an m prefix that the property names drop; for example, mGiftId
 * arrives as giftId.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

/**
 * A gift sent in the room (socket message 3). giftStatus 1 is shown, 2 only refreshes, 4 is
 * dropped. Messages with the same comboKey are one combo; hitCount is its running count.
 */
class GiftMessage : ChatMessage() {
    @SerializedName("mGiftId")
    var giftId = ""

    @SerializedName("mGiftName")
    var giftName = ""

    @SerializedName("mCount")
    var count = 0

    @SerializedName("mGiftStatus")
    var giftStatus = 0

    /**
     * isHidden and isExpired stay false unless the JSON sets them.
     */
    @SerializedName("mHidden")
    var isHidden = false

    @SerializedName("mExpired")
    var isExpired = false

    @SerializedName("mComboKey")
    var comboKey = ""

    @SerializedName("mHitCount")
    var hitCount = 0

    @SerializedName("mGrade")
    var grade = 0
}

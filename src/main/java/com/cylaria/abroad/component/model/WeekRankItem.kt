/*
 * Read-only Gson model of one weekly ranking entry. Every field is private with a getter and no
 * setter, so values come only from deserialization or the defaults.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class WeekRankItem {
    @SerializedName("user_info")
    private var userInfoList: ArrayList<ContributionAnchor>? = null

    @SerializedName("rank")
    private var rank: Int = 0

    @SerializedName("sp_value")
    private var spValue: Long = 0

    @SerializedName("gift_id")
    private var giftId: String = ""

    @SerializedName("gift_base")
    private var giftBase: String = ""

    /**
     * Null when the JSON has no user_info key; an empty array gives an empty list.
     */
    fun getUserInfoList(): ArrayList<ContributionAnchor>? {
        return userInfoList
    }

    fun getGiftId(): String {
        return giftId
    }

    fun getGiftBase(): String {
        return giftBase
    }

    fun getRank(): Int {
        return rank
    }

    fun getSpValue(): Long {
        return spValue
    }
}

/*
 * Gift income history: ResultList supplies the GoldRecord rows, and gold_all carries the total as
 * a string. Each record holds a user's avatar and nickname, the gift name, count and gold, and a
 * date, all as strings that code outside the class can only read.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class GoldRecordList : ResultList<GoldRecordList.GoldRecord>() {
    @SerializedName("gold_all")
    var goldTotal = ""

    class GoldRecord {
        @SerializedName("head_image")
        var headImage = ""
            private set

        @SerializedName("nickname")
        var nickname = ""
            private set

        @SerializedName("gold")
        var gold = ""
            private set

        @SerializedName("gift_name")
        var giftName = ""
            private set

        @SerializedName("count")
        var count = "0"
            private set

        @SerializedName("date")
        var date = ""
            private set
    }
}

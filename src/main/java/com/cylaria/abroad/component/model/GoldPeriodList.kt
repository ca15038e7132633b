/*
 * Gold statistics response: the inherited list holds PeriodGoldData rows, next to one day's
 * summary and a separate period summary. Every amount and time is a string, so callers must parse
 * them. Period fields default to "0" or empty, while day fields stay null when absent.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class GoldPeriodList : ResultList<GoldPeriodList.PeriodGoldData>() {
    @SerializedName("day_data")
    var dayBean: DayGoldData? = null

    @SerializedName("period_data")
    var periodData: PeriodGoldData? = null

    class DayGoldData {
        @SerializedName("live_time")
        var liveTime: String? = null
            private set

        @SerializedName("gold")
        var gold: String? = null
            private set
    }

    class PeriodGoldData {
        @SerializedName("period")
        var period = ""
            private set

        @SerializedName("valid_day")
        var validDay = "0"
            private set

        @SerializedName("live_time")
        var liveTime = "0"
            private set

        @SerializedName("gold")
        var gold = "0"
            private set
    }
}

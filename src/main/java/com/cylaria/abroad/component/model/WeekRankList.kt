/*
 * Gson response carrying two WeekRankItem lists, my_week and week_list, each null when its key is
 * missing.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class WeekRankList : BaseResponse() {
    @SerializedName("my_week")
    var myWeek: ArrayList<WeekRankItem>? = null

    @SerializedName("week_list")
    var weekList: ArrayList<WeekRankItem>? = null
}

/*
 * Gson response model for an anchor's earnings, adding a gold balance, live time and income text
 * to the BaseResponse fields.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class AnchorIncomeBean() : BaseResponse(){

    @SerializedName("gold")
    var balance: Long = 0

    @SerializedName("live_time")
    var liveTime: String = "00:00:00"

    @SerializedName("income")
    var income: String = ""

}

/*
 * Response model holding the current gold amount as a Long, which is zero by default.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class GoldNowBean : BaseResponse(){

    @SerializedName("goldNow")
    var goldNow: Long = 0

}

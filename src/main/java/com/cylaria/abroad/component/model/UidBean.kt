/*
 * Response model with a nullable uid, which is left null when the JSON omits it.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class UidBean : BaseResponse(){

    @SerializedName("uid")
    var uid: String? = null

}

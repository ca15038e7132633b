/*
 * Gson response model that adds a star level and an optional signature to BaseResponse.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

open class StarProfile : BaseResponse() {
    @SerializedName("star_level")
    var starLevel: Int = 0

    @SerializedName("signature")
    var signature: String? = null
}

/*
 * Response whose user_info array becomes a nullable anchor list that code outside the class can
 * only read.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

open class AnchorList : BaseResponse() {
    @SerializedName("user_info")
    var anchorBeans: List<AnchorBean>? = null
        private set
}

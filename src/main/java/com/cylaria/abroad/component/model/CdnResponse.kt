/*
 * Response model carrying a cdn number, a message and a URL, with zero and empty strings as
 * defaults.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class CdnResponse : BaseResponse() {

    @SerializedName("cdn")
    var cdn = 0

    @SerializedName("msg")
    var msg = ""

    @SerializedName("url")
    var url = ""

}

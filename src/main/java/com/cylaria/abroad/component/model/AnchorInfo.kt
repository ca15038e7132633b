/*
 * Response model that wraps the user_info object as an AnchorBean; only code inside the class can
 * set it, and it stays null when the key is absent.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class AnchorInfo : BaseResponse() {

    @SerializedName("user_info")
    var anchor: AnchorBean? = null
        private set

}

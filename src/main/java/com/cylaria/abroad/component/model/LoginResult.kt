/*
 * Login response whose login object becomes a UserInfo that may be null.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class LoginResult : BaseResponse() {
    @SerializedName("login")
    var user: UserInfo? = null
}

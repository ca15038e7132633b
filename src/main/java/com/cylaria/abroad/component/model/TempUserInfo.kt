/*
 * Response that reads user_info as a single UserInfo, whereas ResultList reads the same key as a
 * list.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class TempUserInfo : BaseResponse() {
    @SerializedName("user_info")
    var tempUserData: UserInfo? = null
}

/*
 * Common base for Gson-parsed replies; JsonUtils checks needLogin and description on it to detect
 * an expired login.
 */
package com.cylaria.abroad.dongbysdk.utils

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BaseResponse : Serializable {
    @SerializedName("needLogin")
    var needLogin : Boolean = false

    @SerializedName("description")
    var description : String? = null

    @SerializedName("result")
    var resultCode : Int = 0
    /**
     * The getter always derives the value from resultCode == 1.
     */
    var resultState : Boolean = false
        get() {
            return resultCode == 1
        }
        set(value) {
            field = value
        }

}

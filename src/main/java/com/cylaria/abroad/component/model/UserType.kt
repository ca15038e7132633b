/*
 * Gson model of a user's mType and uid, of which only the type is readable from outside.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class UserType {
    @SerializedName("mType")
    private var type: Int = 0

    @SerializedName("uid")
    private var uid: String = ""

    companion object

    fun getType(): Int {
        return type
    }
}

/*
 * User model that adds a mute flag, a guardian flag and a contribution value to UserInfo.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

open class UserBean : UserInfo() {
    @SerializedName("talk_status")
    var isGag = false

    @SerializedName("knight")
    var isGuardian = false

    @SerializedName("contribution_val")
    var contributionValues = "0"

    /**
     * Set from the wall clock, in milliseconds, when the object is constructed.
     */
    val refreshTime = System.currentTimeMillis()
}

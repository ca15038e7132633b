/*
 * Titled group of brief user entries. Each entry has a name and an avatar, but the avatar field is
 * private and has no accessor here, so only the name can be read outside.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class TitledUserList {
    @SerializedName("title")
    var title = ""
        private set

    @SerializedName("users")
    var users: ArrayList<UserBrief>? = null
        private set

    class UserBrief {
        @SerializedName("avatar")
        private var avatar = ""

        @SerializedName("name")
        var name = ""
            private set
    }
}

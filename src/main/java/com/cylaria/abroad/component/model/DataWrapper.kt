/*
 * Generic envelope that pairs a payload with an integer type, which defaults to 1; AvatarRoom is
 * one payload shape, holding an avatar and a room id.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class DataWrapper<T> {
    @SerializedName("data")
    var data: T? = null
        private set

    @SerializedName("type")
    var type = 1
        private set

    class AvatarRoom {
        @SerializedName("avatar")
        var avatar: String? = null
            private set

        @SerializedName("roomId")
        var roomId: String? = null
            private set
    }
}

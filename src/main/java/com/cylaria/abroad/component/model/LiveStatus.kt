/*
 * Reads the isLive flag from JSON; it is false when absent and read-only outside the class.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class LiveStatus {

    @SerializedName("isLive")
    var live = false
        private set

}

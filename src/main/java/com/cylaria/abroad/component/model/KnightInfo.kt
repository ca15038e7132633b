/*
 * Gson model in which status stays private and reaches callers only through isSuccess.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

/**
 * The reply to ".getKnightInfo": whether the user guards this room, and the guard's remaining time
 * as text.
 */
class KnightInfo {
    @SerializedName("mStatus")
    private var status = 0

    @SerializedName("knight")
    var isGuarding = false
        private set

    @SerializedName("showtext")
    var showText = ""
        private set

    /**
     * Any status other than 1, including the default 0 when the key is absent, reads as failure.
     */
    val isSuccess: Boolean
        get() = status == 1
}

/*
 * Anchor with a remaining time kept as a string, empty by default.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class TimedAnchorBean : AnchorBean() {
    @SerializedName("remain_time")
    var remainTime = ""
}

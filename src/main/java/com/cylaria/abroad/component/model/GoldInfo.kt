/*
 * Gold amount kept as a string, read-only, with "0" as its default.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class GoldInfo {
    @SerializedName("mGold")
    val gold = "0"
}

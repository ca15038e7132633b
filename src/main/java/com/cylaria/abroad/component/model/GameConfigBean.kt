/*
 * Serializable game configuration read from JSON, holding an enabled flag, identifiers, URLs,
 * images and a list of bet options. BetItem pairs a numeric bet value with its display text, and
 * Serializable on both classes lets the whole configuration be passed as one object.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class  GameConfigBean:Serializable {
    /**
     * Stays null, not empty, when the JSON has no bets key.
     */
    @SerializedName("bets")
    var bets: ArrayList<BetItem>? = null

    @SerializedName("enabled")
    var enabled:Boolean = false

    @SerializedName("id")
    var id:String = ""

    @SerializedName("name")
    var name: String = ""

    /**
     * Nullable and settable only inside the class, so outside code can only read the value Gson
     * supplies.
     */
    @SerializedName("pluginName")
    var pluginName:String? = null
        private set

    @SerializedName("url")
    var url: String = ""

    @SerializedName("handler")
    var handler: String = ""

    @SerializedName("mainUrl")
    var mainUrl: String = ""

    @SerializedName("icon")
    var icon:String = ""

    @SerializedName("helperImage")
    var helperImage:String = ""

    @SerializedName("historyAction")
    var historyAction:String = ""

    @SerializedName("historyImage")
    var historyImage:String = ""

    @SerializedName("anchorGameShowImageUrl")
    var anchorGameShowImageUrl:String = ""

    /**
     * Defaults to 1 when the JSON has no type key.
     */
    @SerializedName("type")
    var type = 1;

    class BetItem : Serializable{
        @SerializedName("betValue")
        var betValue = 0

        @SerializedName("betText")
        var betText = ""
    }
}

/*
 * Gson response model that adds a game result string and a span, which starts at 3.
 */
package com.cylaria.abroad.game.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class GameResult : BaseResponse() {
    @SerializedName("gameResult")
    var gameResult = ""
    @SerializedName("span")
    var span = 3
}

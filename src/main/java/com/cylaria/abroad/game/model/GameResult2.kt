/*
 * Plain Gson model: each field maps to the JSON key in its @SerializedName, and a missing key
 * keeps the initial value, such as null for detail and reward or 0 for status.
 */
package com.cylaria.abroad.game.model

import com.google.gson.annotations.SerializedName

/**
 * Body of a game push (-4 bet answer, -6 round over, -7 settlement): the round's detail and, for a
 * won round, the reward that the win dialogs show.
 */
class GameResult2 {
    /**
     * Null when the push carries no detail, so readers check it before use.
     */
    @SerializedName("detail")
    var detail: Detail? = null

    @SerializedName("reward")
    var reward: Reward? = null

    class Detail {
        @SerializedName("ratio")
        var ratio: Float? = null

        /**
         * 1 bet accepted, 2 balance to refresh, 3 bet limit reached, 4 bet failed, 5 game closed.
         */
        @SerializedName("status")
        var status = 0

        @SerializedName("balance")
        var balance: Long = 0

        @SerializedName("showWinDialog")
        var showWinDialog = false
    }

    class Reward {
        @SerializedName("rewardText")
        var rewardText = ""

        @SerializedName("coins")
        var coins: Long = 0

        @SerializedName("defeatCount")
        var defeatCount = ""
    }
}

/*
 * Gson-mapped model of a live anchor that adds follow state, viewer count, room text, display
 * assets and a game id to UserBean, and derives flags from them on each read.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.component.manager.UserManager
import com.google.gson.annotations.SerializedName

open class AnchorBean : UserBean() {
    @SerializedName("is_follow")
    var isFollow = false

    @SerializedName("live_num")
    var watchCount = 0
    /**
     * Reads always return the inherited id, so the room id follows the user id.
     */
    var roomId = ""
        get() = id
    @SerializedName("room_description")
    var roomDescription = ""

    @SerializedName("anr_show_type")
    var showType = ""

    var ohterNumber = "0"

    @SerializedName("hanging_url")
    var hangings = ""

    @SerializedName("anchor_image")
    var showImageUrl = ""

    /**
     * 是否有游戏
     */
    @SerializedName("game_id")
    var gameId = "0"

    /**
     * True only when gameId is neither "0" nor empty, so "12" gives true.
     */
    val isGameType: Boolean
        get() = gameId != "0" && gameId.isNotEmpty()

    val watchCountString: String
        get() = "${watchCount}人"

    val isMineLiving: Boolean
        get() = id == UserManager.currentUser.id
}

/*
 * Gson envelope for a game message, wrapping a typed msg payload with its cmd string and msgType
 * code.
 */
package com.cylaria.abroad.game.model

import com.google.gson.annotations.SerializedName

/**
 *  消息基类
 *
 *  @param T 具体消息类
 */
open class GameMessage<T>{

    @SerializedName("cmd")
    private var cmd = ""

    @SerializedName("msgType")
    private var msgType = -10086

    //具体消息
    @SerializedName("msg")
    var msg:T? = null
        private set

}

/*
 * Maps socket route names to a Route holding an optional listener name and one or more integer
 * type codes. Callers look entries up by exact key, and keys occur both with and without a leading
 * dot. A null listenerName marks routes that carry only codes.
 */
package com.cylaria.abroad.dongbysdk.socket

object RouteTable {

    /**
     * types is a vararg so one route can carry several codes, as .gameRequest does with four.
     */
    class Route(val listenerName: String?, vararg val types: Int)

    /**
     * hashMapOf keeps the last value for a repeated key, so the second onLiveMessage entry
     * replaces the first, identical one. Codes are not unique: 11 belongs to both onBroadcastTop
     * and onSystemBroadcast, and 47 to onBuyGuard and .buyGuard, so a code cannot be mapped back
     * to a single route.
     */
    val routes = hashMapOf(
        ".onlineList" to Route("onOnlineList", 22),
        "onWelcome" to Route("onWelcome", 2),
        "onLiveMessage" to Route("onLiveMessage", 24),
        ".send" to Route("onSend", 4),
        "onBroadcastTop" to Route("onBroadcastTop", 11),
        "onSystemBroadcast" to Route("onSystemBroadcast", 11),
        ".threeList" to Route("onThreeList", 23),
        ".onlineGold" to Route(null, 58),
        "onBuyGuard" to Route("onBuyGuard", 47),
        ".sendGift" to Route("onSendGift", 3),
        ".buyGuard" to Route(null, 47),
        ".anchorOnline" to Route("onAnchorOnline", 54),
        ".getAnchorCdn" to Route("onAnchorCdn", 50),
        ".knightList" to Route(null, 48),
        ".pushAnchorMsg" to Route("onPushAnchorMsg", 55),
        ".closeAnchor" to Route("onCloseAnchor", 21),
        ".NoTalking" to Route("onNoTalking", 6),
        ".FreeTalking" to Route("onFreeTalking", 7),
        ".getKnightInfo" to Route(null, 49),
        ".checkUserStatus" to Route("onCheckUserStatus", 0),
        "onLiveMessage" to Route("onLiveMessage", 24),
        ".gameRequest" to Route(null, -1, -2, -3, -4),
        "onPorkGameStatus" to Route("onPorkGameStatus", -6),
        "onPorkGameSucess" to Route("onPorkGameSucess", -7),
        "onAllBetRecord" to Route("onAllBetRecord", -5),
        ".heartbeat" to Route(null, 59),
        "onThumbupMessage" to Route("onThumbupMessage", 61)
    )

}

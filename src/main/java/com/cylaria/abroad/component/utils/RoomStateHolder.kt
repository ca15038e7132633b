/*
 * Keeps room state in process-wide static fields, plus a per-room audience map stored in
 * CacheManager under "audienceRoom:" followed by the room id. saveAudienceMember reads that map,
 * creates it if missing, adds the user and puts it back. getAudienceMember looks users up in it,
 * and clearRoom drops it and resets the room fields.
 */
package com.cylaria.abroad.component.utils

import com.cylaria.abroad.component.model.GameConfigBean
import com.cylaria.abroad.component.model.UserBean
import com.cylaria.abroad.dongbysdk.utils.CacheManager

/**
 * 集中管理所有房间相关静态状态。
 */
object RoomStateHolder {

    // -1 按 0 保存
    @JvmStatic
    var filterIndex: Int = 1
        set(v) { field = if (v == -1) 0 else v }

    @JvmStatic
    var cameraSwitched: Boolean = false

    @JvmStatic
    var currentGame: GameConfigBean? = null

    // 当前正在玩游戏的直播间
    @JvmStatic
    var currentGameId: String? = null

    @JvmStatic
    fun getAudienceMember(roomId: String, id: String): UserBean?{
        val map = CacheManager.getInstance().get("audienceRoom:$roomId") as? HashMap<String, UserBean>
        // An empty id always yields null.
        return if(id.isEmpty()) null else map?.get(id)
    }

    @JvmStatic
    fun saveAudienceMember(roomId: String, user: UserBean?){
        if( user != null) {
            var map = CacheManager.getInstance().get("audienceRoom:$roomId") as? HashMap<String, UserBean>
            if( map == null )
                map = HashMap()
            // The map is keyed by user id, so saving a user whose id is already present replaces
            // the earlier entry.
            map[user.id] = user
            CacheManager.getInstance().put("audienceRoom:$roomId", map)
        }
    }

    @JvmStatic
    fun clearRoom(roomId: String ) {
        // Drops the room's audience cache and resets the game, camera switch and game-room
        // fields. filterIndex is left as it is.
        CacheManager.getInstance().remove("audienceRoom:$roomId")
        currentGame = null
        cameraSwitched = false
        currentGameId = null
    }

}

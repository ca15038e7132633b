/*
 * Gson model of the login session, plus a process-wide cached copy of it. The companion's
 * sessionBeanCache mirrors CacheManager under TAG. Each lookup helper reloads it from CacheManager
 * when it is null, and every assignment writes the value through to CacheManager. The three
 * interval properties return their stored numbers multiplied by 1000, so the default 120 reads as
 * 120000, and an assigned 5 reads back as 5000.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.CacheManager
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SessionBean : Serializable {
    @SerializedName("games") // 游戏列表对象
    var games: ArrayList<GameConfigBean>? = null

    @SerializedName("login") // 用户信息
    var user: UserInfo? = null

    @SerializedName("payment")
    var payments: ArrayList<PayChannel>? = null

    @SerializedName("anchor_category")
    var anchorCategory: ArrayList<AnchorCategory>? = null

    @SerializedName("isUserOtherUpdater")
    var isUserOtherUpdater = false

    @SerializedName("level_permission")
    var levelPermission: LevelPermission? = null

    @SerializedName("offerSignUp")
    var offerSignUp = false

    @SerializedName("inviteCodeUrl")
    var inviteCodeUrl = ""

    /**
     * 更新间隔
     */
    @SerializedName("updateTime")
    var liveRoomAudienceUpdateTime = 120
        get() = field * 1000

    /**
     * 节目更新间隔
     */
    @SerializedName("currentPeriodUpdateTime")
    var currentPeriodUpdateTime = 30
        get() = field * 1000

    /**
     * 气泡更新间隔
     */
    @SerializedName("bubbleUpdateTime")
    var bubbleUpdateTime = 10
        get() = field * 1000

    class AnchorCategory : Serializable {
        @SerializedName("type")
        var type = 0

        @SerializedName("name")
        var name = ""
    }

    /**
     * Thresholds compared against user levels. GreetingItem reads welcomeEffectLevel and treats a
     * missing object as 0.
     */
    class LevelPermission : Serializable {
        @SerializedName("honoured_level")
        var honouredLevel = 0

        @SerializedName("welcome_effect_level")
        var welcomeEffectLevel = 0
    }

    companion object {
        const val TAG = "Session"

        // Setting the cached session also persists it to the cache
        @JvmStatic
        var sessionBeanCache: SessionBean? = null
            set(value) {
                // The write-through runs before the field is set, so assigning null also passes
                // null to CacheManager under TAG.
                CacheManager.getInstance().put(TAG, value)
                field = value
            }

        @JvmStatic
        fun getSessionBean(): SessionBean? {
            // Lazy load: the safe cast yields null for a missing entry or an entry of another
            // type, which leaves the cache empty.
            if (sessionBeanCache == null) {
                sessionBeanCache = CacheManager.getInstance().get(TAG) as? SessionBean
            }
            return sessionBeanCache
        }

        @JvmStatic
        fun getSessionBeanOrNew(): SessionBean {
            if (sessionBeanCache == null) {
                sessionBeanCache = CacheManager.getInstance().get(TAG) as? SessionBean
            }
            // The fallback is a fresh instance that is not stored, so edits to it are lost unless
            // it is assigned to sessionBeanCache.
            return sessionBeanCache ?: SessionBean()
        }

        @JvmStatic
        fun findGameBeanById(id: String): GameConfigBean? {
            if (sessionBeanCache == null) {
                sessionBeanCache = CacheManager.getInstance().get(TAG) as? SessionBean
            }
            // A linear scan returns the first game whose id matches. It returns null when there is
            // no session, no games list or no match.
            if (sessionBeanCache != null && sessionBeanCache!!.games != null) {
                for (game in sessionBeanCache!!.games!!) {
                    if (game.id == id) {
                        return game
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun findPaymentBeanByAlias(alias: String): PayChannel? {
            if (sessionBeanCache == null) {
                sessionBeanCache = CacheManager.getInstance().get(TAG) as? SessionBean
            }
            // Same scan as findGameBeanById, but it matches on PayChannel.alias.
            if (sessionBeanCache != null && sessionBeanCache!!.payments != null) {
                for (bean in sessionBeanCache!!.payments!!) {
                    if (bean.alias == alias) {
                        return bean
                    }
                }
            }
            return null
        }
    }
}

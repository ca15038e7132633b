/*
 * Holds the signed-in user for the app, persists it through CacheManager and answers the
 * LoginProvider callbacks from that one currentUser. saveUser, clearUser and saveCurrentUser all
 * write the same cache entry, and sign-in and sign-off are reported to analytics as the user
 * changes. It also keeps a recent-anchor list, clamps level numbers to 0..49 to pick drawables and
 * strings by name, and sorts users by wealth.
 */
package com.cylaria.abroad.component.manager

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.IntRange
import com.cylaria.abroad.component.model.UserBean
import com.cylaria.abroad.component.model.UserInfo
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.LoginProvider
import com.cylaria.abroad.dongbysdk.utils.CacheManager
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.stat.StatConfig
import com.umeng.analytics.MobclickAgent
import java.io.Serializable
import java.util.Collections
import java.util.Comparator

object UserManager : LoginProvider {
    private const val INFO_FILE = "info.data"
    private const val RECENT_PREFIX = "recent."

    @JvmStatic
    var currentUser: UserInfo = load<UserInfo>(INFO_FILE) ?: UserInfo()
        private set

    /**
     * Empty string when there is no session.
     */
    override fun getToken(): String =
        currentUser.session ?: ""
    override fun getUserId(): String =
        currentUser.id


    @JvmStatic
    fun saveUser(user: UserInfo?) {
        // A null user clears the current one but is still saved, so the empty UserInfo is what
        // loads on the next start.
        currentUser = user ?: UserInfo()
        // Only a non-empty id from the passed user signs in to MobclickAgent; CrashReport and
        // StatConfig get currentUser.id even when it is empty.
        user?.id?.let { if (it.isNotEmpty()) MobclickAgent.onProfileSignIn(it) }
        CrashReport.setUserId(currentUser.id)
        StatConfig.setCustomUserId(BaseApplication.appComponent, currentUser.id)
        save(INFO_FILE, currentUser)
    }

    @JvmStatic
    fun saveCurrentUser() {
        save(INFO_FILE, currentUser)
    }

    override fun login(context: Context?) {
        RoomNavigator.login(context)
    }

    @JvmStatic
    fun clearUser() {
        // Resets and persists, so the empty user survives a restart too; logout and onLoginExpired
        // also reach this method.
        currentUser = UserInfo()
        save(INFO_FILE, currentUser)
        MobclickAgent.onProfileSignOff()
    }

    override fun logout() {
        clearUser()
    }

    @JvmStatic
    fun hasUserId(): Boolean {
        // An empty id means signed out, which drives needsLogin and isStatsEnabled.
        return currentUser.id.isNotEmpty()
    }

    override fun needsLogin(): Boolean =
        !hasUserId()

    // An expired session is dropped, so the next request that needs a user asks for a login.
    override fun onLoginExpired() {
        clearUser()
    }

    override fun isStatsEnabled(): Boolean = hasUserId()

    private fun save(key: String, value: Serializable) {
        CacheManager.getInstance().put(key, value)
    }

    private fun <T> load(key: String): T? {
        return CacheManager.getInstance()[key] as? T
    }

    @JvmStatic
    fun addRecentAnchor(anchorId: String) {
        // The whole list is stored under the prefix itself as its key.
        val key = RECENT_PREFIX
        val recentRoom = load<ArrayList<String>>(key) ?: arrayListOf()
        // Removing first keeps each id once, with the newest at the front. Example: [b, a] plus a
        // gives [a, b].
        if (recentRoom.contains(anchorId)) {
            recentRoom.remove(anchorId)
        }
        recentRoom.add(0, anchorId)
        save(key, recentRoom)
    }

    @JvmStatic
    fun getRecentAnchors(): ArrayList<String> {
        return load(RECENT_PREFIX) ?: arrayListOf()
    }

    @JvmStatic
    fun getStarLevelIcon(
        @IntRange(from = 0, to = 49) level: Int
    ): Drawable? {
        // Levels clamp to 0..49 before the drawable is named, so 55 gives star_level_49 and -3
        // gives star_level_0.
        val L = when {
            level > 49 -> 49
            level < 0 -> 0
            else -> level
        }
        return BaseApplication.getDrawableByName("star_level_$L")
    }

    @JvmStatic
    fun getCurrentStarIcon(): Drawable? {
        val level = currentUser.starLevel.let {
            when {
                it > 49 -> 49
                it < 0 -> 0
                else -> it
            }
        }
        return getStarLevelIcon(level)
    }

    @JvmStatic
    fun getWealthLevelIcon(
        @IntRange(from = 0, to = 49) level: Int
    ): Drawable? {
        val L = when {
            level > 49 -> 49
            level < 0 -> 0
            else -> level
        }
        return BaseApplication.getDrawableByName("wealth_level_$L")
    }

    @JvmStatic
    fun getHonouredGuestIcon(
        @IntRange(from = 10, to = 49) level: Int
    ):Drawable? {
        // Values are clamped to 0..49, so 5 yields honoured_guest_5.
        val L = when {
            level > 49 -> 49
            level < 0 -> 0
            else -> level
        }
        return BaseApplication.getDrawableByName("honoured_guest_$L")
    }

    @JvmStatic
    fun getCurrentWealthIcon(): Drawable? {
        val l = currentUser.wealthLevel.let {
            when {
                it > 49 -> 49
                it < 0 -> 0
                else -> it
            }
        }
        return getWealthLevelIcon(l)
    }

    @JvmStatic
    fun getWealthLevelName(
        @IntRange(from = 0, to = 49) level: Int
    ): String {
        val L = when {
            level > 49 -> 49
            level < 0 -> 0
            else -> level
        }
        return BaseApplication.getStringByName("wealth_name_$L")
    }

    @JvmStatic
    fun getStarLevelName(
        @IntRange(from = 0, to = 49) level: Int
    ): String {
        val L = when {
            level > 49 -> 49
            level < 0 -> 0
            else -> level
        }

        return BaseApplication.getStringByName("star_name_$L")
    }

    @JvmStatic
    fun getCurrentWealthName(): String {
        val level = currentUser.wealthLevel.let {
            when {
                it > 49 -> 49
                it < 0 -> 0
                else -> it
            }
        }

        return getWealthLevelName(level)
    }

    @JvmStatic
    fun getCurrentStarName(): String {
        val level = currentUser.starLevel.let {
            when {
                it > 49 -> 49
                it < 0 -> 0
                else -> it
            }
        }

        return getStarLevelName(level)
    }

    @JvmStatic
    fun isFollowing(anchorId: String): Boolean {
        // Answers from the locally held followList of currentUser.
        return currentUser.followList.contains(anchorId)
    }

    @JvmStatic
    fun sortByWealth(list: ArrayList<UserBean>?) {
        // A null list is left alone; null elements throw through the !! in the comparator.
        list ?: return
        // Highest wealth level first. Collections.sort is stable, so users with equal levels keep
        // their order.
        Collections.sort(list, Comparator { o1: UserBean?, o2: UserBean? ->
            if (o1!!.wealthLevel > o2!!.wealthLevel) -1
            else if (o1.wealthLevel < o2.wealthLevel) 1
            else 0
        })
    }


}

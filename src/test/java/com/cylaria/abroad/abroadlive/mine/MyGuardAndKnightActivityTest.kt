/*
 * The same MyGuardAndKnightActivity shows either the anchors that the viewer guards or the users
 * who guard the viewer, depending on which Mine tab row opens it. The guards map is keyed by the
 * guarded user, and each entry maps a guard's id to that guard's expiry time in millis.
 */
package com.cylaria.abroad.abroadlive.mine

import com.cylaria.abroad.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
class MyGuardAndKnightActivityTest {
    @get:Rule val app = AppRule()

    @Test
    fun myGuardsListTheAnchorsIGuardAndMyKnightsTheUsersWhoGuardMe() {
        val viewer = app.state.viewer
        viewer.anchor = true
        val day = 86400000L
        val now = System.currentTimeMillis()
        // The rooms are sorted so the destructuring always picks the same two anchors; it throws
        // if fewer than two rooms exist.
        val (anchor, ended) = app.state.rooms.keys.sorted().map { app.state.users[it]!! }
        val knight = app.state.addUser("knight", "123456", "骑士甲")
        // Expires just under three days from now, which is shown as 剩余3天.
        app.state.guards[anchor.id] = ConcurrentHashMap(mapOf(viewer.id to now + 3 * day - 1000))
        // Expired a second ago, so this anchor must not appear; the exact list on the next check
        // proves it.
        app.state.guards[ended.id] = ConcurrentHashMap(mapOf(viewer.id to now - 1000))
        app.state.guards[viewer.id] = ConcurrentHashMap(mapOf(knight.id to now + 30 * day - 1000))
        val main = app.openMineTab()

        app.tap(main, "我的守护")
        val guards = app.next(MyGuardAndKnightActivity::class.java)
        app.waitUntil { anchor.nickname in app.texts(guards) }
        // drop(1) skips the first non-empty text, leaving the title, the one live guard and its
        // days left.
        assertEquals(listOf("我的守护", anchor.nickname, "剩余3天"), app.texts(guards).filter { it.isNotEmpty() }.drop(1))

        app.tap(main, "我的骑士")
        val knights = app.next(MyGuardAndKnightActivity::class.java)
        app.waitUntil { "骑士甲" in app.texts(knights) }
        assertTrue(app.texts(knights).containsAll(listOf("我的骑士", "骑士甲", "剩余30天")))
    }
}

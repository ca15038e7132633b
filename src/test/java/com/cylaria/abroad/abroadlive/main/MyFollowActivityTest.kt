/*
 * Drives MyFollowActivity in the two modes that its "title" extra chooses. Under the my-follows
 * title, each row has a button that unfollows or follows again and changes the viewer's follow set
 * in the server state, and a tap on a name starts LiveActivity with that anchor. Under the my-fans
 * title, rows have no button and a tap opens UserInfoDialog. Each test seeds app.state before
 * opening the screen, so the list it loads already holds the seeded users.
 */
package com.cylaria.abroad.abroadlive.main

import android.app.Activity
import android.content.Intent
import android.view.View
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.component.dialog.UserInfoDialog
import com.cylaria.abroad.component.model.AnchorBean
import com.cylaria.abroad.live.room.LiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyFollowActivityTest {
    @get:Rule val app = AppRule()

    @Test
    fun myFollowsAreUnfollowedAndFollowedFromTheRowButtonAndATapEntersTheRoom() {
        val follows = app.state.followsOf(app.state.viewer.id)
        // The set from followsOf is read again after the taps, so the equality checks below see
        // the server's state after each request, not a copy taken at this point.
        follows.addAll(listOf(id("小美"), id("小雨")))
        val screen = open(R.string.wodeguanzhu)
        app.waitUntil { app.texts(screen).containsAll(listOf("我的关注", "小美", "小雨")) }

        // The row is looked up again for every tap and check, not held in a variable, and the
        // button's new label is awaited before asserting, because the request answers
        // asynchronously.
        app.tap(app.row(screen.window.decorView, "小雨"), "取消")
        app.waitUntil { "关注" in app.texts(app.row(screen.window.decorView, "小雨")) }
        // Only 小雨 leaves the set; 小美 stays, so the unfollow touched exactly the tapped row.
        assertEquals(setOf(id("小美")), follows)
        assertEquals("已取消关注", app.toast())
        app.tap(app.row(screen.window.decorView, "小雨"), "关注")
        app.waitUntil { "取消" in app.texts(app.row(screen.window.decorView, "小雨")) }
        assertEquals(setOf(id("小美"), id("小雨")), follows)

        app.tap(screen, "小美")
        val live = app.nextIntent()
        assertEquals(LiveActivity::class.java.name, live.component!!.className)
        assertEquals(id("小美"), (live.getSerializableExtra("anchor") as AnchorBean).id)
    }

    @Test
    fun myFansAreListedWithoutAButtonAndATapShowsTheirCard() {
        val fan = app.state.addUser("fan", "123456", "粉丝甲")
        // The fan now follows the viewer, which makes the fan one of the viewer's fans.
        app.state.followsOf(fan.id).add(app.state.viewer.id)
        val screen = open(R.string.wodefensi)
        app.waitUntil { "粉丝甲" in app.texts(screen) }
        // Neither button label may appear anywhere on the screen, because fan rows carry no follow
        // control.
        assertFalse("关注" in app.texts(screen) || "取消" in app.texts(screen))

        app.tap(screen, "粉丝甲")
        val card = app.dialog(screen, UserInfoDialog::class.java)
        assertTrue("粉丝甲" in app.texts(card.dialog!!.window!!.decorView))
    }

    /** The screen as the follow tab's header (my follows) or the Mine tab (my fans) opens it, once the app has started. */
    private fun open(title: Int): MyFollowActivity {
        // MainActivity is taken from the queue of started activities first, so the queue holds
        // nothing stale when MyFollowActivity is started directly.
        app.launch()
        app.next(MainActivity::class.java)
        return app.start(Intent(RuntimeEnvironment.getApplication(), MyFollowActivity::class.java).putExtra("title", title))
    }


    /**
     * Resolves a seeded user's id from the nickname; first throws NoSuchElementException if no
     * user has that nickname.
     */
    private fun id(nickname: String) = app.state.users.values.first { it.nickname == nickname }.id
}

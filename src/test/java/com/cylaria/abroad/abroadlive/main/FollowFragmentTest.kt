/*
 * Drives the Follow tab of MainActivity in three cases: no follows, some follows and logged out.
 * Each test reaches the home screen through home, which waits for the hot list, and then calls
 * openFollowTab, which taps the tab and settles the pager. Expectations are checked both on screen
 * and in the stub server's follow sets.
 */
package com.cylaria.abroad.abroadlive.main

import android.support.v4.view.ViewPager
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.shareLogin.login.LoginAccountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FollowFragmentTest {
    @get:Rule val app = AppRule()

    @Test
    fun withNoFollowsTheTabRecommendsLiveAnchorsFollowsTheCheckedOnesAndListsThem() {
        val main = home()
        openFollowTab(main)
        app.waitUntil { "一键关注" in app.texts(main) }
        assertTrue(app.texts(main).containsAll(listOf("小美", "阿杰")))
        assertFalse("小雨" in app.texts(main))

        // Recommended anchors start checked, so this tap unchecks 阿杰 and 一键关注 then follows 小美
        // alone, as the assertions below show.
        app.tap(main, "阿杰")
        app.tap(main, "一键关注")
        app.waitUntil { "全部关注（1）" in app.texts(main) }
        assertEquals(setOf(anchor("小美")), app.state.followsOf(app.state.viewer.id))
        app.waitUntil { "小美" in app.texts(main) }
        assertFalse("阿杰" in app.texts(main))

        app.tap(main, "全部关注（1）")
        val follows = app.nextIntent()
        assertEquals(MyFollowActivity::class.java.name, follows.component!!.className)
        assertEquals(R.string.wodeguanzhu, follows.getIntExtra("title", 0))
    }

    @Test
    fun withFollowsTheTabListsTheLiveOnesUnderAHeaderCountingAll() {
        val extra = app.state.addAnchor("anchor4", "小新", "你好", 3, true)
        // The header counts all four follows, whatever their live state.
        app.state.followsOf(app.state.viewer.id).addAll(listOf(anchor("小美"), anchor("阿杰"), anchor("小雨"), extra.id))
        val main = home()
        openFollowTab(main)
        app.waitUntil { app.texts(main).containsAll(listOf("全部关注（4）", "小美", "晚上好")) }
    }

    @Test
    fun loggedOutTheTabShowsTheLoginHintWhoseButtonOpensLogin() {
        val main = home()
        // Logging out after the home screen has loaded means the tab is built for a user who is no
        // longer logged in.
        UserManager.logout()
        openFollowTab(main)
        app.waitUntil { main.getString(R.string.guanzhugengduozhubo_faxiangengduojingcaineirong) in app.texts(main) }

        app.tap(main, "去登录")
        assertEquals(LoginAccountActivity::class.java.name, app.nextIntent().component!!.className)
    }

    private fun home(): MainActivity {
        app.launch()
        val main = app.next(MainActivity::class.java)
        app.waitUntil { "小美" in app.texts(main) }
        return main
    }

    private fun openFollowTab(main: MainActivity) {
        app.tap(main, "关注")
        // Robolectric draws no frames, which run the pager's scroll to the tab on a device.
        val pager = app.views<ViewPager>(main.window.decorView).first()
        // computeScroll advances the pager's scroller one step per turn; scrollX 0 means it has
        // reached the first page.
        app.waitUntil { pager.computeScroll(); pager.scrollX == 0 }
    }

    /**
     * The first user with that nickname; throws NoSuchElementException if the state has none.
     */
    private fun anchor(nickname: String) = app.state.users.values.first { it.nickname == nickname }.id
}

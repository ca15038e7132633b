/*
 * Checks MineLevelActivity's star and wealth pages. The viewer is seeded with levels and points,
 * and a gift sent through a room connection raises the levels on both sides. The screen then shows
 * each page's progress, requirement table and privileges. A second gift, followed by a
 * pull-to-refresh on the Mine tab, shows the new wealth band after the screen is reopened.
 */
package com.cylaria.abroad.abroadlive.mine

import android.graphics.Rect
import android.support.v4.view.ViewPager
import android.widget.ScrollView
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.component.manager.UserManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MineLevelActivityTest {
    @get:Rule val app = AppRule()

    @Test
    fun anAnchorSeesItsStarAndWealthLevelsWithTheirProgressTablesAndPrivileges() {
        val viewer = app.state.viewer
        viewer.anchor = true
        viewer.starLevel = 2
        viewer.starIntegral = 400
        viewer.wealthLevel = 1
        viewer.wealthIntegral = 260
        // A 跑车 (1314) sent in 小美's room raises the viewer to wealth level 3 and 小美 to star level 4.
        viewer.balance = 1314
        val anchor = app.state.users.values.first { it.nickname == "小美" }
        // The gift is sent through the room connection and not through the UI, so the levels have
        // changed before the level screen is opened.
        val room = app.Member(viewer, anchor.id)
        val paoChe = JSONObject().put("gift_id", "6").put("acount", 1).put("touid", anchor.id)
        room.request(".sendGift", paoChe)
        // Waiting for 小美's star level shows that the server has applied the gift.
        app.waitUntil { anchor.starLevel == 4 }
        val main = app.openMineTab()
        app.tap(main, "我的等级")
        val levels = app.next(MineLevelActivity::class.java)
        // Star progress 100/300 leaves 300 - 100 = 200 to go, which the next line checks as
        // 离升级还差200明星值.
        app.waitUntil { "100/300" in app.texts(levels) }
        assertTrue(app.texts(levels).containsAll(listOf("明星等级", "财富等级", "离升级还差200明星值", "等级", "需要明星值", "0", "100", "300", "600")))

        // A swipe to the wealth page (the tab's tap scrolls there smoothly, which needs drawing).
        app.views<ViewPager>(levels.window.decorView).first().setCurrentItem(1, false)
        // Wealth progress 374/800 leaves 800 - 374 = 426 to go.
        app.waitUntil { "374/800" in app.texts(levels) }
        assertTrue(app.texts(levels).containsAll(listOf("离升级还差426财富值", "需要财富值", "200", "1200")))
        // Only the ScrollView of the page on screen has a visible rect; a large upward drag brings
        // the privilege list into view.
        app.drag(app.views<ScrollView>(levels.window.decorView).first { it.getGlobalVisibleRect(Rect()) }, -4000f)
        app.waitUntil { app.texts(levels).containsAll(listOf("等级高级标识", "Lv1开启", "贵宾席位", "更多")) }

        // Another 跑车 (wealth 2888, level 4: 2000 to 3000); back on the Mine tab, its pull brings the new band.
        viewer.balance = 1314
        room.request(".sendGift", paoChe)
        app.waitUntil { viewer.wealthLevel == 4 }
        // The level screen is closed, so the later check reads a newly opened screen rather than
        // the old one.
        levels.finish()
        // A downward pull on the refresh layout reloads the Mine tab's user, which is what brings
        // the local UserManager to level 4.
        app.drag(app.views<SmartRefreshLayout>(main.window.decorView).first(), 600f)
        app.waitUntil { UserManager.currentUser.wealthLevel == 4 }
        app.tap(main, "我的等级")
        val again = app.next(MineLevelActivity::class.java)
        app.views<ViewPager>(again.window.decorView).first().setCurrentItem(1, false)
        // Wealth 2888 in the 2000 to 3000 band gives 888 of 1000.
        app.waitUntil { "888/1000" in app.texts(again) }
    }
}

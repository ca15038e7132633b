/*
 * One walk through the Mine tab. The header must show the server's user data in layout order, a
 * pull down must reload it, and every entry must start its screen. Entries are found by view id
 * and by their visible text. Each click's intent is taken with nextIntent, which consumes it, so
 * each check sees only its own click.
 */
package com.cylaria.abroad.abroadlive.main

import android.view.View
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.mine.EditProfileActivity
import com.cylaria.abroad.abroadlive.mine.ExchangeActivity
import com.cylaria.abroad.abroadlive.mine.FansOfferActivity
import com.cylaria.abroad.abroadlive.mine.MineLevelActivity
import com.cylaria.abroad.abroadlive.mine.MyGuardAndKnightActivity
import com.cylaria.abroad.abroadlive.mine.SettingActivity
import com.cylaria.abroad.abroadlive.mine.TopUpActivity
import org.junit.Assert.assertEquals
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    @get:Rule val app = AppRule()

    @Test
    fun theMineTabShowsTheUserOfTheSessionAndEachEntryOpensItsScreen() {
        val viewer = app.state.viewer
        viewer.anchor = true
        viewer.signature = "你好"
        viewer.balance = 1234
        // The first two room owners are followed and the first one follows back, so the header
        // reads 2 follows and 1 fan.
        app.state.followsOf(viewer.id).addAll(app.state.rooms.keys.take(2))
        app.state.followsOf(app.state.rooms.keys.first()).add(viewer.id)
        val main = app.openMineTab()
        assertEquals(listOf(viewer.nickname, "ID:" + viewer.id, "编辑资料", "2", "关注", "1", "粉丝", "签名", "你好", "余额", "1234"),
            app.texts(main).take(11))

        // Pulling the tab down reloads the user from the server.
        viewer.balance = 99
        app.drag(app.views<SmartRefreshLayout>(main.window.decorView).first(), 600f)
        app.waitUntil { "99" in app.texts(main) }

        for ((id, screen) in listOf(R.id.setting to SettingActivity::class.java, R.id.followClick to MyFollowActivity::class.java,
                R.id.fansClick to MyFollowActivity::class.java)) {
            main.findViewById<View>(id)!!.performClick()
            assertEquals(screen.name, app.nextIntent().component!!.className)
        }
        val screens = listOf("编辑资料" to EditProfileActivity::class.java, "充值" to TopUpActivity::class.java,
            "我的等级" to MineLevelActivity::class.java, "我的守护" to MyGuardAndKnightActivity::class.java,
            "我的骑士" to MyGuardAndKnightActivity::class.java, "粉丝贡献" to FansOfferActivity::class.java,
            "兑换" to ExchangeActivity::class.java)
        for ((text, screen) in screens) {
            app.tap(main, text)
            // The entry text is the assertion message, naming the entry that opened the wrong
            // screen.
            assertEquals(text, screen.name, app.nextIntent().component!!.className)
        }
    }
}

/*
 * Drives the rank board screen against the server state AppRule provides. Each test writes gift
 * records straight into app.state.giftsSent with send, then opens one of the four boards with
 * open, then waits on the texts the screen renders and taps rows. The type extra picks the board,
 * and the ViewPager pages switch between its periods. open must run after the gifts are recorded,
 * so the board finds them when it loads.
 */
package com.cylaria.abroad.abroadlive.rank

import android.content.Intent
import android.support.v4.view.ViewPager
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.main.MainActivity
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
import org.robolectric.shadows.ShadowDialog
import stub.server.GiftArea
import stub.server.State

@RunWith(RobolectricTestRunner::class)
class RankDetailActivityTest {
    @get:Rule val app = AppRule()

    private val now = System.currentTimeMillis()
    /**
     * 7 * 24 * 3600 = 604800 is an Int, and the 1000L makes the product the Long 604800000, so
     * gifts stamped with it fall a week before now.
     */
    private val lastWeek = now - 7 * 24 * 3600 * 1000L

    @Test
    fun theStarBoardShowsTheTopThreeThenTheListFromTheFourthByTimeAndATapEntersTheRoom() {
        val yue = app.state.addAnchor("anchor4", "小月", "你好", 3, true).id
        send(app.state.viewer.id, anchor("小美"), "2", 40, now)
        send(app.state.viewer.id, anchor("阿杰"), "2", 30, now)
        send(app.state.viewer.id, anchor("小雨"), "2", 20, now)
        send(app.state.viewer.id, yue, "2", 10, now)
        // 小月 gets 10 this week and 100 a week ago. The week tab ranks her fourth, behind 40, 30
        // and 20, while the total tab counts 110 and puts her first.
        send(app.state.viewer.id, yue, "2", 100, lastWeek)
        val board = open(0, "明星榜")

        // The week tab: 小月's gifts of last week do not count.
        app.waitUntil { app.texts(board).containsAll(listOf("明星榜周榜", "小美", "阿杰", "小雨", "4", "小月", "距离前一名：100")) }
        // Page 2 of the pager is the total tab; passing false moves to it at once, with no smooth
        // scroll to wait for.
        app.views<ViewPager>(board.window.decorView).single().setCurrentItem(2, false)
        app.waitUntil { "明星榜总榜" in app.texts(board) }
        // subList takes the total tab's title and the text right after it, which must be 小月,
        // proving she heads that list.
        assertEquals(listOf("明星榜总榜", "小月"), app.texts(board).let { it.subList(it.indexOf("明星榜总榜"), it.indexOf("明星榜总榜") + 2) })

        // A tap on a list row starts LiveActivity with the anchor as a serializable extra, read
        // back through nextIntent.
        app.tap(board, "小月")
        val live = app.nextIntent()
        assertEquals(LiveActivity::class.java.name, live.component!!.className)
        assertEquals(yue, (live.getSerializableExtra("anchor") as AnchorBean).id)
    }

    @Test
    fun theWealthBoardShowsYourOwnPositionAndATapOnAUserOpensTheCard() {
        // Each user gets the same string as login name and nickname; destructuring the two-element
        // list gives their ids in order.
        val (rich, poor) = listOf("大款", "小款").map { app.state.addUser(it, "123456", it).id }
        // Counts of 50, 40 and 10 order the board as 大款, the viewer, then 小款.
        send(rich, anchor("小美"), "2", 50, now)
        send(app.state.viewer.id, anchor("小美"), "2", 40, now)
        send(poor, anchor("阿杰"), "2", 10, now)
        val board = open(1, "财富榜")

        app.waitUntil { app.texts(board).containsAll(listOf("大款", app.state.viewer.nickname, "小款", "距离前一名：100")) }
        app.tap(board, "小款")
        // A tap on a user row opens a dialog, not an activity, so the test reads the latest dialog
        // ShadowDialog recorded.
        app.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue("小款" in app.texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    @Test
    fun theWeeklyStarBoardShowsEachGiftsWinnersThisWeekAndLast() {
        // Gift 5 goes this week to 小美 (3) and 阿杰 (1), and gift 6 only last week to 小雨. So page 0
        // lists gift 5 without gift 6, and page 1, the previous week, lists gift 6.
        send(app.state.viewer.id, anchor("小美"), "5", 3, now)
        send(app.state.viewer.id, anchor("阿杰"), "5", 1, now)
        send(app.state.viewer.id, anchor("小雨"), "6", 2, lastWeek)
        val board = open(2, "周星榜")

        app.waitUntil { app.texts(board).containsAll(listOf("皇冠", "获奖基数：2个", "小美", "收3个", "阿杰", "收1个")) }
        assertFalse("跑车" in app.texts(board))
        app.views<ViewPager>(board.window.decorView).single().setCurrentItem(1, false)
        app.waitUntil { app.texts(board).containsAll(listOf("跑车", "获奖基数：1个", "小雨", "收2个")) }
    }

    @Test
    fun theWeeklyRichBoardShowsTheSendersAndYourOwnRankPerGift() {
        val rich = app.state.addUser("rich", "123456", "大款").id
        // The viewer's 10 of gift 1, behind 大款's 20, make the viewer's own rank NO.2 on this
        // board.
        send(rich, anchor("小美"), "1", 20, now)
        send(app.state.viewer.id, anchor("小美"), "1", 10, now)
        val board = open(3, "周富豪榜")

        app.waitUntil { app.texts(board).containsAll(listOf("我的周星富豪排行", "排名NO.2", "玫瑰", "大款", "送出：20个", app.state.viewer.nickname, "送出：10个")) }
        app.tap(board, "大款")
        app.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue("大款" in app.texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    /**
     * Finds an anchor by nickname among all users; first throws if none matches.
     */
    private fun anchor(nickname: String) = app.state.users.values.first { it.nickname == nickname }.id

    /**
     * The record's value is count times the GiftArea catalogue price, computed as a Long; a giftId
     * missing from GiftArea.GIFTS makes first throw.
     */
    private fun send(sender: String, anchor: String, giftId: String, count: Int, time: Long) {
        val price = GiftArea.GIFTS.first { it.id == giftId }.price
        app.state.giftsSent.add(State.GiftSent(sender, anchor, giftId, count, count.toLong() * price, time))
    }

    /** The board as the Rank tab opens it, once the app has started with the session of the server. */
    private fun open(type: Int, title: String): RankDetailActivity {
        app.launch()
        app.next(MainActivity::class.java)
        // The board starts from an explicit intent whose extras are its title and its type, 0 to 3
        // in these tests.
        val intent = Intent(RuntimeEnvironment.getApplication(), RankDetailActivity::class.java)
        return app.start(intent.putExtra("title", title).putExtra("type", type))
    }
}

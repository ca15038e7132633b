/*
 * Checks the rank tab on MainActivity. A gift that the viewer sent to 小美, dated now, puts both
 * names into the tab's blocks. Each of the four board blocks, tapped in turn, starts
 * RankDetailActivity with its own title and a "type" index from 0 to 3, in that order.
 */
package com.cylaria.abroad.abroadlive.main

import android.widget.ScrollView
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.rank.RankDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.State

@RunWith(RobolectricTestRunner::class)
class RankFragmentTest {
    @get:Rule val app = AppRule()

    @Test
    fun theRankTabShowsTheWeeksTopThreeAndEachBlockOpensItsBoard() {
        val mei = app.state.users.values.first { it.nickname == "小美" }
        // The gift is dated now so that it falls within the current week's boards as well as the
        // overall ones.
        app.state.giftsSent.add(State.GiftSent(app.state.viewer.id, mei.id, "5", 1, 520, System.currentTimeMillis()))
        app.launch()
        val main = app.next(MainActivity::class.java)
        app.tap(main, "排行榜")
        app.waitUntil { app.texts(main).containsAll(listOf("小美", app.state.viewer.nickname)) }

        val titles = listOf("明星榜", "财富榜", "周星榜", "周富豪榜")
        // Each tap takes exactly one started intent, so intents[i] belongs to titles[i].
        val intents = titles.map {
            // The weekly boards are further down.
            if (it == "周星榜") app.views<ScrollView>(main.window.decorView).single().let { scroll -> scroll.scrollTo(0, scroll.getChildAt(0).height) }
            app.tap(main, it)
            app.nextIntent()
        }
        assertEquals(titles.map { RankDetailActivity::class.java.name }, intents.map { it.component!!.className })
        assertEquals(titles, intents.map { it.getStringExtra("title") })
        // The -1 default would show up in the list if an intent lacked the "type" extra.
        assertEquals(listOf(0, 1, 2, 3), intents.map { it.getIntExtra("type", -1) })
        // The board's screen shows the title it was opened with.
        assertTrue("周富豪榜" in app.texts(app.start<RankDetailActivity>(intents[3])))
    }
}

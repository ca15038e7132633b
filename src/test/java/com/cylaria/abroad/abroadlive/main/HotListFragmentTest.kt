/*
 * Drives the app's home screen through AppRule against the StubServer. Each test fills the
 * server's State, launches the app and reaches MainActivity. It then judges the result only by
 * what AppRule can observe: visible texts, started intents and toasts. The first test walks
 * through the banner, paging, a failing and a retried load-more, a pull-to-refresh and a room tap.
 * The second checks that the viewer's own live room is refused.
 */
package com.cylaria.abroad.abroadlive.main

import android.graphics.Rect
import android.os.Looper
import android.support.v7.widget.RecyclerView
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.component.model.AnchorBean
import com.cylaria.abroad.component.widget.BannerView
import com.cylaria.abroad.component.widget.ImageSlider
import com.cylaria.abroad.component.widget.WebActivity
import com.cylaria.abroad.live.room.LiveActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.State
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HotListFragmentTest {
    @get:Rule val app = AppRule()

    @Test
    fun theHotListShowsTheBannerAndTheLiveAnchorsPageByPageAndATapEntersTheRoom() {
        app.state.banners.add(State.Banner("1", "http://${app.address}/event.html"))
        // Eleven live anchors: two pages; the least watched is on the second.
        repeat(9) { app.state.addAnchor("more$it", "主播$it", "来聊", 3, true).watchCount = 50 - it }
        app.launch()
        val main = app.next(MainActivity::class.java)
        app.waitUntil { "小美" in app.texts(main) }

        // Only one BannerView is visible. Tapping the first child of its ImageSlider opens the
        // banner. The check reads the resulting intent without starting it, so main stays in
        // front.
        app.views<BannerView>(main.window.decorView).single { it.getGlobalVisibleRect(Rect()) }.let { app.views<ImageSlider>(it).single().getChildAt(0).performClick() }
        assertEquals("http://${app.address}/event.html", app.nextIntent().apply { assertEquals(WebActivity::class.java.name, component!!.className) }.getStringExtra("web_url"))

        // The hot list is the RecyclerView that shows 小美. texts counts only views on screen, so
        // scrolling to the last row is what brings 主播7 into view.
        val list = app.views<RecyclerView>(main.window.decorView).first { app.texts(it).contains("小美") }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        app.waitUntil { "主播7" in app.texts(main) }
        // A load-more that fails is asked for again by the next one.
        app.server.unreachable = true
        // A negative dy drags up on the refresh layout, which asks for the next page; with the
        // server unreachable, the footer shows 加载失败.
        app.drag(list.parent as SmartRefreshLayout, -600f)
        app.waitUntil { "加载失败" in app.texts(main) }
        app.server.unreachable = false
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the footer closes 500 ms after the load ends
        app.drag(list.parent as SmartRefreshLayout, -600f)
        // Rows of the new page are appended at the bottom, so each poll scrolls to the end again
        // before texts can see 主播8.
        app.waitUntil { list.scrollToPosition(list.adapter!!.itemCount - 1); "主播8" in app.texts(main) }

        // This anchor is added after the first load, with the highest watchCount. The list must be
        // back at its top before a downward drag triggers the refresh that fetches it.
        app.state.addAnchor("new", "新主播", "刚开播", 3, true).watchCount = 500
        list.scrollToPosition(0)
        app.waitUntil { "小美" in app.texts(main) }
        app.drag(list.parent as SmartRefreshLayout, 600f)
        app.waitUntil { "新主播" in app.texts(main) }

        app.tap(main, "新主播")
        val live = app.nextIntent()
        assertEquals(LiveActivity::class.java.name, live.component!!.className)
        assertEquals("新主播", (live.getSerializableExtra("anchor") as AnchorBean).nickName)
    }

    @Test
    fun theOwnRoomIsRefused() {
        val viewer = app.state.viewer
        viewer.nickname = "我自己"
        app.state.rooms[viewer.id] = State.Room(viewer.id, "我的直播", 3).apply { live = true; watchCount = 500 }
        app.launch()
        val main = app.next(MainActivity::class.java)
        app.waitUntil { "我自己" in app.texts(main) }

        app.tap(main, "我自己")
        assertEquals("无法进入自己的直播间", app.toast())
        // app.next already took MainActivity's intent, so null here means the tap started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}

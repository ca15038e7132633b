/*
 * Checks RecentViewActivity, reached through MainActivity's recent button. Entering 小美's room puts
 * her, and only her, on the list, and a tap there starts LiveActivity again with her AnchorBean.
 * With no room entered, the screen shows its empty-view string.
 */
package com.cylaria.abroad.abroadlive.main

import android.view.View
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.component.model.AnchorBean
import com.cylaria.abroad.live.room.LiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecentViewActivityTest {
    @get:Rule val app = AppRule()

    @Test
    fun theRoomsEnteredAreListedAndATapEntersAgain() {
        app.launch()
        val main = app.next(MainActivity::class.java)
        app.waitUntil { "小美" in app.texts(main) }
        app.tap(main, "小美")
        // This entry is what the recent list records; without it the second half would see the
        // empty view instead.
        assertEquals(LiveActivity::class.java.name, app.nextIntent().component!!.className)

        main.findViewById<View>(R.id.recent_button)!!.performClick()
        val recent = app.next(RecentViewActivity::class.java)
        app.waitUntil { app.texts(recent).containsAll(listOf("最近看过", "小美")) }
        // 阿杰 is listed on the main screen but his room was never entered, so he must not appear
        // here.
        assertFalse("阿杰" in app.texts(recent))

        Thread.sleep(1000) // RoomNavigator takes one tap a second
        app.tap(recent, "小美")
        val live = app.nextIntent()
        assertEquals(LiveActivity::class.java.name, live.component!!.className)
        // The anchor is compared by nickname inside the serialized AnchorBean extra, not by id.
        assertEquals("小美", (live.getSerializableExtra("anchor") as AnchorBean).nickName)
    }

    @Test
    fun withNoRoomEnteredTheScreenShowsItsEmptyView() {
        app.launch()
        val main = app.next(MainActivity::class.java)
        app.waitUntil { "小美" in app.texts(main) }
        main.findViewById<View>(R.id.recent_button)!!.performClick()
        val recent = app.next(RecentViewActivity::class.java)
        // The empty text is read from the string resource, so the check holds in whatever language
        // the app is set to.
        app.waitUntil { recent.getString(R.string.muyouliuxiazuji_kuaiquguankanzhiboba) in app.texts(recent) }
    }
}

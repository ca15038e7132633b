/*
 * Checks FansOfferActivity's two pages. The first lists only the fans who sent the anchor gifts
 * this month; the second ranks all-time senders by their totals. A tap on a name opens
 * UserInfoDialog.
 */
package com.cylaria.abroad.abroadlive.mine

import android.support.v4.view.ViewPager
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.component.dialog.UserInfoDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.State

@RunWith(RobolectricTestRunner::class)
class FansOfferActivityTest {
    @get:Rule val app = AppRule()

    @Test
    fun theAnchorsFansAreRankedByTheGiftsTheySentThisMonthAndInAll() {
        val viewer = app.state.viewer
        viewer.anchor = true
        val fan = app.state.addUser("fan", "123456", "阿强")
        val oldFan = app.state.addUser("oldfan", "123456", "老王")
        val now = System.currentTimeMillis()
        // Dated 62 days back, so this gift counts for the all-time page but never for this month.
        app.state.giftsSent.add(State.GiftSent(oldFan.id, viewer.id, "6", 4, 5256, now - 62 * 86400000L))
        app.state.giftsSent.add(State.GiftSent(fan.id, viewer.id, "5", 1, 520, now))
        // This gift goes to a room's anchor, not to the viewer, so 阿强's total on this page stays
        // 520 and not 1040.
        app.state.giftsSent.add(State.GiftSent(fan.id, app.state.rooms.keys.first(), "5", 1, 520, now))
        app.tap(app.openMineTab(), "粉丝贡献")
        val offer = app.next(FansOfferActivity::class.java)
        app.waitUntil { "阿强" in app.texts(offer) }
        // take(3) followed by dropping empty texts leaves the name and the amount, and 老王 is
        // absent from the monthly page.
        assertEquals(listOf("阿强", "520"), app.texts(offer).dropWhile { it != "阿强" }.take(3).filter { it.isNotEmpty() })

        // setCurrentItem without smooth scrolling switches to the all-time page at once.
        app.views<ViewPager>(offer.window.decorView).first().setCurrentItem(1, false)
        app.waitUntil { "老王" in app.texts(offer) }
        // The order follows the totals, 5256 before 520.
        assertEquals(listOf("老王", "5256", "阿强", "520"), app.texts(offer).dropWhile { it != "老王" }.filter { it.isNotEmpty() })
        app.tap(offer, "老王")
        app.dialog(offer, UserInfoDialog::class.java)
    }
}

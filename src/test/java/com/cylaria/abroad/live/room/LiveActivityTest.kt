/*
 * Takes a viewer through a live room. enter starts the app, taps 小美 on the home list and waits
 * until the room server lists the viewer. friend connects a second user to the same room through
 * AppRule's Member, so messages can go both ways. Tests check chat and muting, paid gifts and
 * their animations, likes, the user card, guards and contributions, and sharing and leaving. They
 * read both the room's texts and the server state. say and openInput work the chat input, which
 * opens as a PopupWindow.
 */
package com.cylaria.abroad.live.room

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.main.MainActivity
import com.cylaria.abroad.component.dialog.AudienceAndFansDialog
import com.cylaria.abroad.component.dialog.BuyGuardDialog
import com.cylaria.abroad.component.dialog.GotGiftListDialog
import com.cylaria.abroad.component.dialog.UserInfoDialog
import com.cylaria.abroad.dongbysdk.utils.CacheManager
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.bigAnim.AnimationPlayer
import com.cylaria.abroad.shareLogin.WechatShareDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveActivityTest {
    @get:Rule val app = AppRule()

    /**
     * Frames come as the clock reaches them, as on a device: otherwise each frame moves the clock
     * on by itself, and the room's chained animations (FollowAlarmView's) never let the looper idle.
     */
    @Before fun framesFollowTheClock() = ShadowChoreographer.setPaused(true)

    private val anchor get() = app.state.users.values.first { it.nickname == "小美" }
    /**
     * The name the room shows for the viewer: that prefix followed by the viewer's server id, used
     * in the chat and notice lines.
     */
    private val viewer get() = "游客${app.state.viewer.id}"

    /** Taps 小美 in the home list, as a user enters a room, and waits until the room has the viewer. */
    private fun enter(): LiveActivity {
        app.launch()
        val main = app.next(MainActivity::class.java)
        app.waitUntil { "小美" in app.texts(main) }
        app.tap(main, "小美")
        val live = app.next(LiveActivity::class.java)
        // The room counts as entered once the room server has the viewer among the members of 小美's
        // room.
        app.waitUntil { app.server.roomServer.members(anchor.id).any { it.user == app.state.viewer } }
        return live
    }

    /**
     * Adds a user and connects it as a member of 小美's room, to send and receive room messages
     * alongside the viewer.
     */
    private fun friend() = app.Member(app.state.addUser("friend", "123456", "小明"), anchor.id)

    @Test
    fun enteringARoomShowsItsAnchorPlaysTheStreamJoinsTheRoomAndKeepsIt() {
        val live = enter()
        // The count reads 121, the room's 120 watchers plus the viewer, who is also greeted in the
        // chat.
        app.waitUntil { "img$viewer 大驾光临" in app.texts(live) && "121人观看" in app.texts(live) }
        assertTrue("小美" in app.texts(live))
        // findViewById returns null, so the loading view is no longer in the room's layout.
        assertNull(live.findViewById<View>(R.id.loadingView))

        // The server drops the connection: the next heartbeat finds it gone and joins again.
        val room = app.server.roomServer
        // Closing the viewer's only connection from the server side drops it; the room must first
        // show no members.
        room.members(anchor.id).single().close()
        app.waitUntil { room.members(anchor.id).isEmpty() }
        // The clock runs 61 s, then 4 s more, so tasks scheduled during the first step also come
        // due before the membership check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        app.waitUntil { room.members(anchor.id).size == 1 }
    }

    @Test
    fun aChatLineSentByOneMemberShowsInTheOthersPanelAndAMutedMemberIsToldSo() {
        val live = enter()
        val friend = friend()

        say(live, "大家好")
        // The friend receives the line as an onSend message whose mMsgContent is the text.
        app.waitUntil { friend.messages("onSend").any { it.getString("mMsgContent") == "大家好" } }
        // The friend's line comes back through the server into the viewer's panel, shaped like the
        // viewer's own lines.
        friend.request(".send", JSONObject().put("content", "欢迎"))
        app.waitUntil { "img小明：欢迎" in app.texts(live) }
        assertTrue("img$viewer：大家好" in app.texts(live))
        // The server keeps both lines, in the order they were sent.
        assertEquals(listOf("大家好", "欢迎"), app.state.rooms[anchor.id]!!.chat.map { it.content })

        // The anchor, connected as a member, mutes the viewer by id.
        app.Member(anchor, anchor.id).request(".NoTalking", JSONObject().put("guid", app.state.viewer.id))
        app.waitUntil { "img$viewer 被禁言了半小时" in app.texts(live) }
        val muted = openInput(live).contentView.findViewById<EditText>(com.cylaria.abroad.component.R.id.input)!!
        // The muted input is disabled, and its hint says so.
        assertEquals("你已被禁言" to false, muted.hint.toString() to muted.isEnabled)
    }

    @Test
    fun giftsArePaidForAndShownToTheRoomWithTheirAnimationsAndTooLittleBalanceLeadsToTopUp() {
        app.state.viewer.balance = 3000
        val live = enter()
        val friend = friend()

        // The gift panel rests below the screen until the gift button shows it.
        assertFalse("赠送" in app.texts(live))
        // The gift button brings the panel up.
        live.findViewById<View>(R.id.gift_button)!!.performClick()
        app.tap(live, "玫瑰")
        // Sending the same gift twice in a row makes a combo, so the second onSendGift carries hit
        // count 2.
        app.tap(live, "赠送")
        app.tap(live, "赠送")
        app.waitUntil { friend.messages("onSendGift").size == 2 }
        assertEquals(2, friend.messages("onSendGift")[1].getInt("mHitCount"))
        // Two room lines appear, and the balance reads 2998 = 3000 − 1 − 1, one per send.
        app.waitUntil { app.texts(live).count { it.startsWith("img$viewer  送  玫瑰") } == 2 && "2998" in app.texts(live) }
        // The combo row (its texts' layout is beyond Robolectric's text measures: read its views).
        val combo = live.findViewById<View>(R.id.comboView)!!
        app.waitUntil { combo.findViewById<TextView>(R.id.sendWhat)?.text?.toString() == "送出玫瑰" }
        assertEquals(viewer, combo.findViewById<TextView>(R.id.who)!!.text.toString())

        app.tap(live, "皇冠")
        app.tap(live, "赠送")
        // The 皇冠 send shows as a line naming the anchor, with the sender's name cut short.
        app.waitUntil { "游客100...送给小美" in app.texts(live) }

        // The big animations: the start downloaded the catalogue's zip and unpacked it.
        app.waitUntil { CacheManager.getInstance()["gift.version"] == "1" }
        app.tap(live, "跑车")
        app.tap(live, "赠送")
        app.waitUntil { live.findViewById<View>(R.id.jsonAnim)!!.visibility == View.VISIBLE }
        // The animation plays in the AnimationPlayer web view, loaded through a
        // javascript:loadJson( call.
        assertTrue(shadowOf(AnimationPlayer.getInstance(live)).lastLoadedUrl.startsWith("javascript:loadJson("))
        // Two sends at 1, then 520 and 1314, leave 3000 − 1836 = 1164.
        assertEquals(3000L - 1 - 1 - 520 - 1314, app.state.viewer.balance)
        // The server records the gift ids in order: gift 1 twice, then 5 and 6.
        assertEquals(listOf("1", "1", "5", "6"), app.state.giftsSent.map { it.giftId })

        live.findViewById<View>(R.id.gift_button)!!.performClick()
        app.waitUntil { "赠送" in app.texts(live) }
        // A further send from the reopened panel fails on balance. The dialog's negative button
        // opens TopUpActivity, and the balance stays 1164.
        app.tap(live, "赠送")
        val recharge = app.waitFor { ShadowAlertDialog.getLatestAlertDialog() }
        recharge.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals("com.cylaria.abroad.abroadlive.mine.TopUpActivity", app.nextIntent().component!!.className)
        assertEquals(1164L, app.state.viewer.balance)
    }

    @Test
    fun likesOfOneMemberRiseAsBubblesForTheOthers() {
        val live = enter()
        val friend = friend()
        // Reflection reads BubbleView's private bubbles list to count the rising bubbles.
        val bubbles = BubbleView::class.java.getDeclaredField("bubbles").apply { isAccessible = true }
        val bubbleView = live.findViewById<BubbleView>(R.id.bubbleView)!!
        // A tap on the room rises a bubble at once; BubbleView reports the taps to the room once
        // per bubbleUpdateTime (10 s), which a short test does not wait for.
        val touchArea = live.findViewById<View>(R.id.touchArea)!!
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, make one tap, which adds exactly one
        // bubble.
        touchArea.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        touchArea.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100f, 100f, 0))
        assertEquals(1, (bubbles.get(bubbleView) as List<*>).size)

        // Three likes from the friend add at least three more bubbles, so the list reaches 4 or
        // more.
        friend.request(".thumbupMessage", JSONObject().put("type", 5).put("count", 3))
        app.waitUntil { (bubbles.get(bubbleView) as List<*>).size >= 4 }
    }

    @Test
    fun theUserCardFollowsAndUnfollowsTheAnchorAndReportsAUser() {
        val live = enter()
        // The anchor's avatar opens the user card.
        live.findViewById<View>(com.cylaria.abroad.game.R.id.avatar)!!.performClick()
        val card = app.dialog(live, UserInfoDialog::class.java).dialog!!.window!!.decorView
        app.tap(card, "+关注")
        app.waitUntil { "已关注" in app.texts(card) }
        // The server state holds the follow after the first tap and no follows after the second.
        assertEquals(setOf(anchor.id), app.state.followsOf(app.state.viewer.id))
        app.tap(card, "已关注")
        app.waitUntil { "+关注" in app.texts(card) }
        assertEquals(emptySet<String>(), app.state.followsOf(app.state.viewer.id))

        app.tap(card, "举报")
        val report = app.next(ReportActivity::class.java)
        // Checking one reason and submitting finishes ReportActivity, and the server records the
        // anchor's id with reason code 2.
        report.findViewById<View>(R.id.inform_porn_check)!!.performClick()
        app.tap(report, "提交")
        app.waitUntil { report.isFinishing }
        assertEquals(listOf(anchor.id to "2"), app.state.reports.map { it.user to it.reasons })
    }

    @Test
    fun aFollowerBuysAGuardListedAmongTheGuardsAndTheGoldCounterAndContributionsCountTheShowsGifts() {
        app.state.viewer.balance = 600000
        val giver = app.state.addUser("giver", "123456", "大方")
        giver.balance = 100
        // Before the viewer enters, 大方 sends gift 4 to 小美 through the room, so the show already
        // has a gift when the room opens.
        app.Member(giver, anchor.id).request(".sendGift", JSONObject().put("gift_id", "4").put("acount", 1).put("touid", anchor.id))
        app.waitUntil { app.state.giftsSent.isNotEmpty() }
        val live = enter()
        val counter = live.findViewById<TextView>(R.id.currentPeriod)!!
        // The counter shows 99 from that one gift. Tapping it lists the contributors, 大方 first
        // with 99.
        app.waitUntil { counter.text.toString() == "99" }
        counter.performClick()
        val contributions = app.dialog(live, GotGiftListDialog::class.java).dialog!!.window!!.decorView
        app.waitUntil { app.texts(contributions).containsAll(listOf("1", "大方", "99")) }
        app.dialog(live, GotGiftListDialog::class.java).dismiss()

        // Following the anchor reveals the guard button.
        app.tap(live, "+关注")
        app.waitUntil { "守护TA" in app.texts(live) }
        app.tap(live, "守护TA")
        val guard = app.dialog(live, BuyGuardDialog::class.java).dialog!!.window!!.decorView
        app.waitUntil { "选择守护时长" in app.texts(guard) }
        app.tap(guard, "立即购买")
        app.waitUntil { app.toast() == "购买成功" }
        // The purchase sets a guard end time in the future and costs 520000, leaving 80000 of the
        // 600000.
        assertTrue(app.state.guardUntil(app.state.viewer.id, anchor.id) > System.currentTimeMillis())
        assertEquals(600000L - 520000, app.state.viewer.balance)
        // The room announces the new guard in the chat.
        app.waitUntil { "img$viewer 开通了小美的守护" in app.texts(live) }

        // The audience leaves the guards out; the guards' page has them.
        live.findViewById<View>(R.id.audience_fans)!!.performClick()
        val audience = app.dialog(live, AudienceAndFansDialog::class.java).dialog!!.window!!.decorView
        app.waitUntil { "大方" in app.texts(audience) }
        // The viewer, now a guard, is left off the audience page while 大方 is on it; page 1 of the
        // pager lists the viewer and not 大方.
        assertFalse(viewer in app.texts(audience))
        audience.findViewById<ViewPager>(com.cylaria.abroad.component.R.id.vp)!!.setCurrentItem(1, false)
        app.waitUntil { viewer in app.texts(audience) && "大方" !in app.texts(audience) }
    }

    @Test
    fun theRoomIsSharedThroughTheShareServiceAndLeftByBack() {
        val live = enter()
        live.findViewById<View>(R.id.share)!!.performClick()
        // The WeChat icon above its label "微信好友".
        app.dialog(live, WechatShareDialog::class.java).dialog!!.findViewById<View>(com.cylaria.abroad.shareLogin.R.id.WXSceneSession)!!.performClick()
        // The share attempt ends in the failure toast.
        assertEquals("分享失败", app.toast())

        live.onBackPressed()
        assertTrue(live.isFinishing)
        // After app.end, the room server must lose the viewer, and the watch count must be back to
        // 120.
        app.end(live)
        app.waitUntil { app.server.roomServer.members(anchor.id).isEmpty() }
        assertEquals(120, app.state.rooms[anchor.id]!!.watchCount)
    }

    private fun say(live: LiveActivity, text: String) {
        val input = openInput(live)
        // Types the text into the popup's input field and taps its send button.
        input.contentView.findViewById<EditText>(com.cylaria.abroad.component.R.id.input)!!.setText(text)
        input.contentView.findViewById<View>(com.cylaria.abroad.component.R.id.send_message_button)!!.performClick()
    }

    /** Taps the chat button: the input bar pops up. */
    private fun openInput(live: LiveActivity): PopupWindow {
        live.findViewById<View>(R.id.show_input_button)!!.performClick()
        // The shadow application keeps the latest PopupWindow shown, which is the input bar just
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
    }
}

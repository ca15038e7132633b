/*
 * Runs an anchor's live show end to end in Robolectric against the app's server state. goLive
 * takes the anchor from the main screen through the normal-room prepare screen into LiveActivity,
 * and returns that activity with the pushing streamer. One test has a fan join the chat room as a
 * member, send a message and a gift, and then switches camera and beauty from the more menu. The
 * other test closes the show and follows it to the settlement pages. Both rely on goLive having
 * waited for streaming, and for the anchor to be listed in the room's members, before any member
 * acts.
 */
package com.cylaria.abroad.record.room

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.main.MainActivity
import com.cylaria.abroad.abroadlive.mine.BeginLiveSettlementActivity
import com.cylaria.abroad.component.dialog.ExitLiveRoomDialog
import com.cylaria.abroad.live.room.LiveActivity
import com.cylaria.abroad.record.R
import com.cylaria.abroad.record.prepare.BeautyFilterFragment
import com.cylaria.abroad.record.prepare.PrepareRecordActivity
import com.ksyun.media.streamer.kit.KSYStreamer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.State
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class RecordOperationFragmentTest {
    @get:Rule val app = AppRule()
    /**
     * Read on first use inside a test, from the rule's server state.
     */
    private val anchor by lazy { app.state.viewer }

    /** The anchor goes live in a normal room from the go-live button: its room, pushing. */
    private fun goLive(): Pair<LiveActivity, KSYStreamer> {
        anchor.anchor = true
        // The close screen is later expected to show this nickname.
        anchor.nickname = "主播"
        app.state.rooms[anchor.id] = State.Room(anchor.id, "", 3)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        app.launch()
        val main = app.next(MainActivity::class.java)
        app.waitFor { app.views<ImageView>(main.window.decorView).firstOrNull { shadowOf(it.drawable).createdFromResId == com.cylaria.abroad.component.R.drawable.c_record_action_selector } }.performClick()
        val prepare = app.next(PrepareRecordActivity::class.java)
        // Waits for the room-type labels to be drawn before tapping the normal room.
        app.waitUntil { "普通直播" in app.texts(prepare) }
        app.tap(prepare, "普通直播")
        app.waitUntil { "开始直播" in app.texts(prepare) }
        app.tap(prepare, "开始直播")
        val live = app.next(LiveActivity::class.java)
        // A device hands the sticky connectivity broadcast to the room's new receiver after its
        // onCreate (Robolectric hands it over at once, before the room's parts exist); on it the
        // room connects to its chat server.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Waits for streaming, not just previewing, so the returned streamer is already pushing
        // and its URL is set for the assertion below.
        val streamer = app.waitFor { KSYStreamer.getLast()?.takeIf { it.isStreaming } }
        // Waits until the room server lists the anchor as a member of their own room, so a member
        // who joins later shares the room with them.
        app.waitUntil { app.server.roomServer.members(anchor.id).isNotEmpty() }
        return live to streamer
    }

    @Test
    fun theAnchorPushesSeesAudienceChatAndGiftsAndSwitchesCameraAndBeauty() {
        val (live, streamer) = goLive()
        // The push URL is built from the anchor's id followed by a key query parameter, and only
        // this prefix is fixed.
        assertTrue(streamer.url.startsWith("rtmp://pub.stream.example/live/${anchor.id}?key="))
        // The fan is given a balance so the gift below can be paid for.
        val fan = app.state.addUser("fan", "123456", "小粉").apply { balance = 100 }
        // Requests sent by this member go to the room server as the fan, in the anchor's room.
        val member = app.Member(fan, anchor.id)
        member.request(".send", JSONObject().put("content", "主播好"))
        member.request(".sendGift", JSONObject().put("gift_id", "2").put("touid", anchor.id).put("acount", 1))
        // Both the chat text and the gift's name must appear among the live window's texts.
        app.waitUntil { app.texts(live).any { "主播好" in it } && app.texts(live).any { "棒棒糖" in it } }
        // Advances the main looper's clock by 30 seconds so that work the room has scheduled on it
        // with a delay runs before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        app.waitUntil { "10" in app.texts(live) }

        live.findViewById<ImageView>(R.id.more)!!.performClick()
        // The more button opens a popup window rather than a dialog, so its content is taken from
        // Robolectric's latest popup.
        val more = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        app.waitUntil { "翻转镜头" in app.texts(more) }
        app.tap(more, "翻转镜头")
        app.waitUntil { streamer.switchCount == 1 }
        // The popup is opened a second time and its new content fetched, because the earlier
        // content is not reused for the second choice.
        live.findViewById<ImageView>(R.id.more)!!.performClick()
        val more2 = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        app.waitUntil { "美颜" in app.texts(more2) }
        app.tap(more2, "美颜")
        val beauty = app.dialog(live, BeautyFilterFragment::class.java).dialog!!.window!!.decorView
        app.waitUntil { "红润" in app.texts(beauty) }
        app.tap(beauty, "红润")
        // Tapping the option is expected to set a whiten ratio of 0.3 on the streamer's filter,
        // which is read back here.
        app.waitUntil { streamer.imgTexFilterMgt.filter?.whitenRatio == 0.3f }
        // Leaves the chat room so the member's connection ends with the test.
        member.leave()
    }

    @Test
    fun closingTheShowSettlesItAndItsDetailOpensTheSettlementPage() {
        val (live, streamer) = goLive()
        val fan = app.state.addUser("fan", "123456", "小粉").apply { balance = 100 }
        // This time two of the same gift are sent, and the close screen is later awaited showing
        // "20", where the first test waited for "10" after one.
        app.Member(fan, anchor.id).request(".sendGift", JSONObject().put("gift_id", "2").put("touid", anchor.id).put("acount", 2))
        // Waits until the server has recorded the gift before the show is closed.
        app.waitUntil { app.state.giftsSent.isNotEmpty() }
        // The close button's id comes from the live module's resources, not from this module's R.
        live.findViewById<View>(com.cylaria.abroad.live.R.id.close)!!.performClick()
        val exit = app.dialog(live, ExitLiveRoomDialog::class.java).dialog!!.window!!.decorView
        app.waitUntil { "退出" in app.texts(exit) }
        app.tap(exit, "退出")

        val close = app.next(CloseRecordActivity::class.java)
        app.waitUntil { "20" in app.texts(close) }
        assertTrue(app.texts(close).containsAll(listOf("主播", "ID:${anchor.id}", "1000")))
        // Confirming the exit finishes the live activity and releases the streamer. After that,
        // the room in the server state is no longer live.
        app.waitUntil { live.isFinishing && streamer.isReleased }
        assertFalse(app.state.rooms[anchor.id]!!.live)
        // Exactly one broadcast record exists, and it belongs to this anchor.
        assertEquals(listOf(anchor.id), app.state.broadcasts.map { it.anchor })
        app.tap(close, "查看详情")
        // Only the class targeted by the detail link is checked; the settlement activity itself is
        // not started.
        assertEquals(BeginLiveSettlementActivity::class.java.name, app.nextIntent().component!!.className)
    }
}

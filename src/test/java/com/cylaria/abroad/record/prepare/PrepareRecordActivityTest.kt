/*
 * Drives an anchor from the main screen's go-live button through the prepare screen in
 * Robolectric: choosing the game room, switching camera, applying a beauty filter, titling the
 * show and going live. The test sets up the server state before launch: the viewer is marked as an
 * anchor, a room is added for them and camera and audio permissions are granted. It then walks the
 * activities in the order app.next returns them. It checks the streamer by polling its switch
 * count and filter, and at the end checks the routed intent, the title stored on the server and
 * the streamer's release.
 */
package com.cylaria.abroad.record.prepare

import android.Manifest
import android.widget.EditText
import android.widget.ImageView
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.main.MainActivity
import com.cylaria.abroad.component.model.AnchorBean
import com.cylaria.abroad.record.R
import com.ksyun.media.streamer.kit.KSYStreamer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.State

@RunWith(RobolectricTestRunner::class)
class PrepareRecordActivityTest {
    @get:Rule val app = AppRule()

    @Test
    fun anAnchorPicksAGameRoomSetsTitleCameraAndFilterAndGoesLive() {
        val anchor = app.state.viewer
        anchor.anchor = true
        // The room must exist in the server state under the anchor's id before launch, because the
        // final assertion reads its title back from this entry.
        app.state.rooms[anchor.id] = State.Room(anchor.id, "", 3)
        // Granted before launch, since the test then waits for a previewing streamer on the
        // prepare screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        app.launch()
        val main = app.next(MainActivity::class.java)
        // The go-live button has no id to look up, so it is found among the main window's image
        // views by the drawable resource it was created from. The lookup is polled until such a
        // view exists.
        val goLive = app.waitFor { app.views<ImageView>(main.window.decorView).firstOrNull { shadowOf(it.drawable).createdFromResId == com.cylaria.abroad.component.R.drawable.c_record_action_selector } }
        goLive.performClick()
        val prepare = app.next(PrepareRecordActivity::class.java)
        // getLast gives the most recent streamer, and takeIf keeps the poll going until that
        // streamer is previewing, so the camera and filter taps below act on a running preview.
        val streamer = app.waitFor { KSYStreamer.getLast()?.takeIf { it.isPreviewing } }

        app.tap(prepare, "游戏直播")
        app.waitUntil { "牛牛" in app.texts(prepare) }
        prepare.findViewById<ImageView>(R.id.switch_camera)!!.performClick()
        app.waitUntil { streamer.switchCount == 1 }
        prepare.findViewById<ImageView>(R.id.filter)!!.performClick()
        val filters = app.dialog(prepare, BeautyFilterFragment::class.java).dialog!!.window!!.decorView
        app.waitUntil { "美白" in app.texts(filters) }
        app.tap(filters, "美白")
        app.tap(filters, "确定")
        // grindRatio is read back from the streamer's filter manager, so this passes only once the
        // confirm tap has pushed the chosen filter to the streamer.
        app.waitUntil { streamer.imgTexFilterMgt.filter?.grindRatio == 0.75f }
        prepare.findViewById<EditText>(R.id.editText)!!.setText("一起玩牛牛")
        app.waitUntil { "开始直播" in app.texts(prepare) }
        app.tap(prepare, "开始直播")

        // Taken with nextIntent rather than next: the test inspects the intent's target route and
        // its anchor extra, which carries the picked game's id.
        val live = app.nextIntent()
        assertEquals("/record/operation", live.getStringExtra("target"))
        assertEquals(anchor.id, (live.getSerializableExtra("anchor") as AnchorBean).id)
        assertEquals("1", (live.getSerializableExtra("anchor") as AnchorBean).gameId)
        assertEquals("一起玩牛牛", app.state.rooms[anchor.id]!!.title)
        // The prepare screen finishes after the hand-off, and only then is the streamer expected
        // to be released.
        app.waitUntil { prepare.isFinishing }
        assert(streamer.isReleased)
    }
}

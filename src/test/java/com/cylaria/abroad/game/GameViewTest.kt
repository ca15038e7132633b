/*
 * Exercises the game panel of a live room end to end. enterGameRoom takes the app from launch into
 * 小美's room with a given balance. bet plays the web page's part: it reads the chip's score out of
 * the URL the panel loaded and passes it to gameRequest. GameArea.deal makes the server settle a
 * round, and the tests check balances on screen and in State, the history and help dialogs, and
 * the win reward dialog with its gift. Frames are paused before each test, so animations move only
 * as the main looper's clock is idled.
 */
package com.cylaria.abroad.game

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.main.MainActivity
import com.cylaria.abroad.live.room.BubbleViewAttacher
import com.cylaria.abroad.live.room.LiveActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import stub.server.GameArea
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameViewTest {
    @get:Rule val app = AppRule()
    /**
     * Found by nickname among the server's users; first throws if the state holds no 小美.
     */
    private val anchor get() = app.state.users.values.first { it.nickname == "小美" }
    /**
     * Both are set by enterGameRoom, which each test must call before using them.
     */
    private lateinit var live: LiveActivity
    private lateinit var panel: GameView

    /** The panel's waiting points and the chips' breathing loop forever: frames run as the clock goes. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /** Enters 小美's room, whose anchor plays the session's game, with the coins. */
    private fun enterGameRoom(balance: Long) {
        app.state.rooms[anchor.id]!!.gameId = "1"
        app.state.viewer.balance = balance
        app.launch()
        val main = app.next(MainActivity::class.java)
        app.waitUntil { "小美" in app.texts(main) }
        app.tap(main, "小美")
        live = app.next(LiveActivity::class.java)
        // The room keeps its attached panel in viewCache under the anchor's id. The wait ends once
        // a view is there, and the cast fails if it is not a GameView.
        panel = app.waitFor { BubbleViewAttacher.viewCache[anchor.id] } as GameView
        // One member, the app itself, shows the viewer has entered the room, so rounds dealt
        // afterwards reach it.
        app.waitUntil { app.server.roomServer.members(anchor.id).size == 1 }
    }

    /** Taps the chip and bets its score on the position, as the page does with the score GameView hands it. */
    private fun bet(chip: String, position: String) {
        app.tap(live, chip)
        // The chip tap makes the panel load a URL carrying betScore('N'); a URL containing
        // betScore('100') yields 100. If the last loaded URL lacks the pattern, the !! fails the
        // test.
        val score = Regex("betScore\\('(\\d+)'\\)").find(shadowOf(app.views<WebView>(panel.view).single()).lastLoadedUrl)!!.groupValues[1]
        panel.gameRequest(JSONObject().put("cmd", "bet").put("position", position).put("score", score.toLong()).toString())
    }

    private fun balance() = live.findViewById<TextView>(R.id.balance)!!.text.toString()

    @Test
    fun theGameRoomShowsBalanceAndChipsABetSpendsWhatTheServerSaysAndTooLittleLeadsToTopUp() {
        enterGameRoom(2000)
        app.waitUntil { app.texts(live).containsAll(listOf("2000", "10", "100", "1000", "10000")) }
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.redPoint)!!.visibility)
        // The page calls gameInit on the web view's bridge thread.
        Thread { panel.gameInit() }.apply { start(); join() }
        app.waitUntil { live.findViewById<View>(R.id.redPoint)!!.visibility == View.GONE }

        bet("1000", "1")
        // 2000 minus the 1000 bet leaves 1000, both on screen and in State.
        app.waitUntil { balance() == "1000" }
        assertEquals(1000, app.state.viewer.balance)

        // 10000 is more than the 1000 left, so an alert dialog appears instead of a bet. Its
        // negative button opens TopUpActivity, and the balance stays 1000.
        bet("10000", "2")
        val charge = app.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        charge.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals("com.cylaria.abroad.abroadlive.mine.TopUpActivity", app.nextIntent().component!!.className)
        assertEquals(1000, app.state.viewer.balance)
    }

    @Test
    fun historyListsTheRoomsRoundsNewestFirstAndHelpShowsTheHelperImage() {
        enterGameRoom(2000)
        panel.gameInit()
        GameArea.deal(app.server, anchor.id, "2")
        GameArea.deal(app.server, anchor.id, "1")
        app.tap(live, "记录")
        val history = app.dialog(live, HistoryDialog::class.java)
        // For each of one, two and three, one flag per history row, true where the row shows
        // ic_win; the poll ends once both rounds have rows.
        val won = app.waitFor {
            listOf(R.id.one, R.id.two, R.id.three).map { id -> app.views<ImageView>(history.dialog!!.window!!.decorView).filter { it.id == id }.map { shadowOf(it.drawable).createdFromResId == R.mipmap.ic_win } }
                .takeIf { it[0].size == 2 }
        }
        // Newest first, so round 1 comes before round 2: position one won the first row, position
        // two the second, and three won neither.
        assertEquals(listOf(listOf(true, false), listOf(false, true), listOf(false, false)), won)
        history.dismiss()

        live.findViewById<View>(com.cylaria.abroad.live.R.id.helper)!!.performClick()
        val help = app.dialog(live, GameHelpDialog::class.java)
        // Passes once the help dialog's image has a drawable.
        app.waitUntil { help.binding.imageView.drawable != null }
    }

    @Test
    fun aWinShowsTheRewardDialogWhoseGiftGoesToTheAnchorAndWhichClosesByItself() {
        enterGameRoom(2000)
        panel.gameInit()
        bet("100", "1")
        // A 100 bet on position 1 takes 2000 to 1900. Dealing 1 then pays 200, giving 2100, the
        // amount the reward dialog names.
        app.waitUntil { balance() == "1900" }
        GameArea.deal(app.server, anchor.id, "1")
        app.waitUntil { balance() == "2100" }
        // Advances the paused main looper 8 s before looking for the reward dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        val reward = app.dialog(live, WinRewardDialog::class.java)
        app.waitUntil { "获得200星币" in app.texts(reward.dialog!!.window!!.decorView) }
        // Picking the second gift and confirming sends gift 2 from the viewer to the anchor; the
        // drop from 2100 to 2090 shows it cost 10 coins.
        reward.binding.secondGiftIcon.performClick()
        reward.binding.confirmButton.performClick()
        app.waitUntil { app.state.giftsSent.isNotEmpty() }
        val sent = app.state.giftsSent.single()
        assertEquals(listOf(app.state.viewer.id, anchor.id, "2"), listOf(sent.sender, sent.anchor, sent.giftId))
        assertEquals(2090, app.state.viewer.balance)

        // Second round: 2090 - 100 = 1990, and dealing 3 pays 200, giving 2190.
        bet("100", "3")
        app.waitUntil { balance() == "1990" }
        GameArea.deal(app.server, anchor.id, "3")
        app.waitUntil { balance() == "2190" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        app.dialog(live, WinRewardDialog::class.java)
        // Nothing is tapped this time. Polling idles the looper 10 ms per turn and must see the
        // dialog held in reward stop showing within 8000 ms.
        app.waitUntil(8000) { reward.dialog?.isShowing != true }
    }
}

/*
 * Exercises the start screen through a plain launch, a recreate, a launch intent carrying a room
 * id, a lost network and an empty category list. Each case ends on MainActivity through app.next.
 * The tests compare what the app shows or stores, such as the user id and token in UserManager,
 * with the server state AppRule exposes. setNetwork changes the shadow connectivity and broadcasts
 * the change so the start can react.
 */
package com.cylaria.abroad.abroadlive.welcome

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Process
import android.support.v7.app.AlertDialog
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.main.MainActivity
import com.cylaria.abroad.component.manager.UserManager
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    @get:Rule val app = AppRule()

    @Test
    fun theLauncherOpensTheHomeTabWithTheSessionOfTheServer() {
        app.launch()
        val main = app.next(MainActivity::class.java)

        app.waitUntil { "小美" in app.texts(main) }
        assertTrue(app.texts(main).containsAll(listOf("关注", "热门", "游戏", "小美", "晚上好", "120人")))
        // The user id and token the app keeps must be exactly the viewer's id and session from the
        // server state.
        assertEquals(app.state.viewer.id, UserManager.getUserId())
        assertEquals(app.state.viewer.session, UserManager.getToken())
    }

    @Test
    fun turningTheScreenAtTheStartKeepsTheAppRunning() {
        // Recreating the welcome activity mid-start, as a rotation does, must not kill the process
        // and must still reach the home screen.
        app.recreate(app.launch())
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))
        val main = app.next(MainActivity::class.java)
        app.waitUntil { "小美" in app.texts(main) }
    }

    @Test
    fun aRoomIdInTheLaunchIntentEntersThatRoom() {
        val room = app.state.rooms.values.first { it.live }

        // The roomId extra on the launcher intent leads past MainActivity into LiveActivity for
        // that room, with the target extra set.
        app.start<WelcomeActivity>(app.launcherIntent().putExtra("roomId", room.id))
        app.next(MainActivity::class.java)

        val live = app.nextIntent()
        assertEquals(LiveActivity::class.java.name, live.component!!.className)
        assertEquals(room.id, (live.getSerializableExtra("anchor") as AnchorBean).id)
        assertEquals("/live/operation", live.getStringExtra("target"))
    }

    @Test
    fun withoutNetworkTheStartShowsItsDialogAndGoesOnOnceTheNetworkIsBack() {
        // With the server unreachable and no active network, the start cannot get past its first
        // request.
        app.server.unreachable = true
        val welcome = app.launch()
        setNetwork(false)

        // waitFor returns the first AlertDialog still showing. Its text is compared with the
        // string resource rather than a literal.
        val dialog = app.waitFor { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull { it.isShowing } }
        assertTrue(app.texts(dialog.window!!.decorView).contains(welcome.getString(R.string.sihuwangluokaixiaochale_qingjianchaxiawangluo)))

        // Both the server and the network come back before the broadcast, so whatever the start
        // does next can succeed.
        app.server.unreachable = false
        setNetwork(true)
        app.next(MainActivity::class.java)
    }

    @Test
    fun theStartAsksAgainWhileTheSessionHasNoAnchorCategories() {
        // The LinkedHashMap copy keeps the categories and their order for restoring, since clear
        // empties the map the server reads.
        val categories = LinkedHashMap(app.state.categories)
        app.state.categories.clear()
        app.launch()
        // The stand-in has answered once, with no categories.
        app.waitUntil { app.state.viewer.session != null }

        // The categories are restored only after the first answer, so the home screen can show
        // them only if the start asked again.
        app.state.categories.putAll(categories)
        val main = app.next(MainActivity::class.java)
        app.waitUntil { app.texts(main).containsAll(categories.values) }
    }

    private fun setNetwork(connected: Boolean) {
        val context = RuntimeEnvironment.getApplication()
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active NetworkInfo means no connection; a connected Wi-Fi NetworkInfo makes the
        // manager report one.
        shadowOf(connectivity).setActiveNetworkInfo(
            if (connected) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
        // Setting the shadow value notifies nobody by itself; the connectivity broadcast reaches
        // the receivers the app registered.
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }
}

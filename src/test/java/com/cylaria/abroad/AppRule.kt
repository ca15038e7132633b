package com.cylaria.abroad

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.b.a.SocketClient
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.main.MainActivity
import com.cylaria.abroad.component.dialog.ImagePickerDialog
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.dongbysdk.http.HttpClient
import com.cylaria.abroad.dongbysdk.http.RequestManager
import com.cylaria.abroad.dongbysdk.socket.RouteTable
import com.cylaria.abroad.dongbysdk.utils.CacheManager
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.HandlerPoster
import org.junit.Assert.assertEquals
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowToast
import stub.server.State
import stub.server.StubServer
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The app as a user starts it, against the server stand-in, for job tests. Use:
 *
 *     @RunWith(RobolectricTestRunner::class)
 *     class SomeJobTest {
 *         @get:Rule val app = AppRule()
 *
 *         @Test fun aJob() {
 *             app.state.viewer.balance = 10                  // the stand-in's State, new for each test
 *             app.launch()                                   // WelcomeActivity, as the launcher starts it
 *             val main = app.next(MainActivity::class.java)  // the activity the app starts next, started
 *             main.findViewById<View>(R.id.x).performClick() // act on the screen as a user does
 *             app.waitUntil { "..." in app.texts(main) }     // runs the main looper while answers arrive
 *             assertEquals(1, app.state.follows.size)        // what the stand-in holds
 *         }
 *     }
 *
 * Each test is a fresh install: ServerPlugin (below) starts the stand-in once per JVM on the
 * server_host setting's port and gives it a new State before the application is created; the
 * rule ends the activities it started and the user the app kept in memory.
 */
class AppRule : ExternalResource() {
    val server: StubServer get() = SERVER
    val state: State get() = SERVER.state
    /** The stand-in's host:port, as the app reaches it. */
    val address: String get() = ADDRESS
    private val controllers = ArrayList<ActivityController<out Activity>>()

    /** The launch intent of the app, as the launcher sends it (WelcomeActivity, MAIN/LAUNCHER). */
    fun launcherIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    }

    /** Starts the activity the intent names, as the system does: created, started and resumed. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> start(intent: Intent): T {
        val type = Class.forName(intent.component!!.className) as Class<T>
        val controller = Robolectric.buildActivity(type, intent)
        controllers.add(controller)
        return controller.setup().get()
    }

    fun launch(): Activity = start(launcherIntent())

    /** Ends a finishing activity as the system then does: paused, stopped and destroyed. */
    fun end(activity: Activity) {
        controllers.first { it.get() === activity }.pause().stop().destroy()
    }

    /** Turns the screen: the activity is destroyed and created again, as for any configuration change. */
    fun recreate(activity: Activity) {
        controllers.first { it.get() === activity }.recreate()
    }

    /** The next activity the app starts, waited for and started; it must be of the given type. */
    fun <T : Activity> next(type: Class<T>): T {
        val intent = nextIntent()
        assertEquals(type.name, intent.component!!.className)
        return start(intent)
    }

    /** The intent of the next activity the app starts, waited for. */
    fun nextIntent(): Intent = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }

    /**
     * Runs the main looper, its clock following the real one, until value gives non-null: answers
     * of the stand-in arrive on background threads and are posted to the main looper.
     */
    fun <T> waitFor(timeoutMillis: Long = 10000, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            value()?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting")
            Thread.sleep(10)
        }
    }

    fun waitUntil(timeoutMillis: Long = 10000, condition: () -> Boolean) {
        waitFor(timeoutMillis) { if (condition()) true else null }
    }

    /** The texts on the activity's screen (text views shown and not scrolled off), in layout order. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The views of type T shown under root, in layout order. */
    inline fun <reified T : View> views(root: View): List<T> = views(root, T::class.java)

    fun <T : View> views(root: View, type: Class<T>): List<T> = when {
        !root.isShown -> emptyList()
        type.isInstance(root) -> listOf(type.cast(root))
        root is ViewGroup -> (0 until root.childCount).flatMap { views(root.getChildAt(it), type) }
        else -> emptyList()
    }

    /** Taps the text on the activity's screen as a user does: the view taking the tap is the text's own or its nearest clickable parent's. */
    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    /** The same in the views under root, such as a dialog's window (its decorView); a text not laid out yet is waited for. */
    fun tap(root: View, text: String) {
        val shown = { views<TextView>(root).firstOrNull { it.text.toString() == text && it.getGlobalVisibleRect(Rect()) } }
        var view: View = shown() ?: waitFor(value = shown)
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Picks the picture in the album through the image picker that the activity shows: the album
     * is another app, so its answer is handed back as the system hands it (a file Uri).
     */
    fun pickPicture(activity: FragmentActivity, picture: File) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(dialog(activity, ImagePickerDialog::class.java).dialog!!.window!!.decorView, "从相册选择")
        shadowOf(activity).receiveResult(nextIntent(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    }

    /** The row of a list under root (a RecyclerView's child) that shows the text. */
    fun row(root: View, text: String): View =
        views<RecyclerView>(root).flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }.first { text in texts(it) }

    /** Drags a finger dy pixels down (up if negative) across the view: a pull to refresh, a push up to load more. */
    fun drag(view: View, dy: Float) {
        val x = view.width / 2f
        val y = view.height / 2f
        val time = SystemClock.uptimeMillis()
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 50, action, x, y + dy * minOf(i, 2) / 2, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The dialog fragment of the type that the activity shows, waited for. */
    fun <T : DialogFragment> dialog(activity: FragmentActivity, type: Class<T>): T =
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance(type).firstOrNull { it.dialog?.isShowing == true } }

    /** The text of the last toast shown: the app's own toast view, or a plain text toast. */
    fun toast(): String? = ShadowToast.getLatestToast()?.let { (it.view as? TextView)?.text?.toString() ?: ShadowToast.getTextOfLatestToast() }

    /** Starts the app as the launcher does and opens the Mine tab, on a screen tall enough for all its entries. */
    fun openMineTab(): MainActivity {
        RuntimeEnvironment.setQualifiers("h1200dp")
        launch()
        val main = next(MainActivity::class.java)
        main.findViewById<View>(R.id.bottom_nav_mine)!!.performClick()
        waitUntil { "ID:" + UserManager.getUserId() in texts(main) }
        return main
    }

    /**
     * Another member of the room roomId: the user's own Pomelo client (the app's stand-in, com.b.a),
     * entered with a ticket as hashchat.php signs one. pushed holds what the room server pushed to
     * it; request sends an action as the app does (".send" with {"content": ...}).
     */
    inner class Member(val user: State.User, val roomId: String) {
        val pushed = CopyOnWriteArrayList<JSONObject>()
        private val client = SocketClient(state.roomServerHost, state.roomServerPort)

        init {
            for (route in RouteTable.routes.values.mapNotNull { it.listenerName }) client.addListener(route) { pushed.add(it.message) }
            client.onStart()
            val time = System.currentTimeMillis() / 1000
            val ticket = JSONObject().put("sid", user.session ?: state.newSession(user)).put("userid", user.id).put("rid", roomId)
                .put("true_ip", "127.0.0.1").put("sktime", time).put("sign", state.sign(roomId, "127.0.0.1", time))
            val entered = CountDownLatch(1)
            client.request("sioconnector.entryHandler.enter", ticket) { entered.countDown() }
            entered.await(10, TimeUnit.SECONDS)
        }

        fun request(action: String, body: JSONObject = JSONObject()) = client.request("chat.mobileHandler$action", body, null)

        /** The messages pushed to it on the route: their msg. */
        fun messages(route: String): List<JSONObject> = pushed.filter { it.getString("route") == route }.map { JSONObject(it.getJSONObject("body").getString("msg")) }

        fun leave() = client.onStop()
    }

    /** A background thread's failure, which Bugly's crash handler would turn into the JVM's exit. */
    @Volatile private var crash: Throwable? = null

    override fun before() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> if (crash == null) crash = e }
    }

    override fun after() {
        // Answers still on their way must not outlive the test: they are taken while their screens are there.
        val calls = (HttpClient::class.java.getDeclaredField("client").apply { isAccessible = true }.get(HttpClient) as OkHttpClient).dispatcher()
        waitUntil { calls.runningCallsCount() == 0 }
        controllers.asReversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        EventBus.getDefault().unregister(RuntimeEnvironment.getApplication())
        UserManager.clearUser()
        crash?.let { throw AssertionError("a background thread failed", it) }
    }

    /**
     * Runs before each test's application is created (registered in META-INF/services): the
     * server must be there before the app's first call, whose TLS trust lasts for the JVM.
     */
    class ServerPlugin : TestEnvironmentLifecyclePlugin {
        override fun onSetupApplicationState() {
            SERVER.reset()
            // What the last test's application left in memory: its files (the cache is the
            // data of a fresh install), ARouter's start with it, its sticky events, and the
            // offline mode of onTerminate, which Robolectric calls at every test's end and a
            // device never does (these two need the main looper, there once a test has run), and
            // the time of the last room tap, which RoomNavigator keeps for its one-second debounce.
            CacheManager::class.java.getDeclaredField("cache").apply { isAccessible = true }.set(null, null)
            Class.forName("com.cylaria.abroad.component.utils.RoomNavigatorKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
            ARouter::class.java.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
            if (testsRan) {
                EventBus.getDefault().removeAllStickyEvents()
                // EventBus's main-thread poster, whose message the last test's looper may have
                // dropped: else it waits for that message and hands on no background event again.
                val poster = EventBus::class.java.getDeclaredField("mainThreadPoster").apply { isAccessible = true }.get(EventBus.getDefault())
                val queue = HandlerPoster::class.java.getDeclaredField("queue").apply { isAccessible = true }.get(poster)
                val poll = queue.javaClass.getDeclaredMethod("poll").apply { isAccessible = true }
                while (poll.invoke(queue) != null) continue
                HandlerPoster::class.java.getDeclaredField("handlerActive").apply { isAccessible = true }.setBoolean(poster, false)
                RequestManager::class.java.getDeclaredField("forceOffline").apply { isAccessible = true }.setBoolean(RequestManager, false)
            }
            testsRan = true
        }
    }

    companion object {
        private var testsRan = false
        private val SERVER = StubServer()
        /** On the port of the server_host setting, read from its file: no application exists yet. */
        private val ADDRESS = SERVER.start(Regex("\"server_host\"[^>]*>([^<]*)<")
            .find(File("src/main/res/values/config.xml").readText())!!.groupValues[1])
    }
}

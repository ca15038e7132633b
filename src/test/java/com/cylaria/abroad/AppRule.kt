package com.cylaria.abroad

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.dongbysdk.http.RequestManager
import com.cylaria.abroad.dongbysdk.utils.CacheManager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import stub.server.State
import stub.server.StubServer
import java.io.File
import java.time.Duration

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

    override fun after() {
        controllers.asReversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        EventBus.getDefault().unregister(RuntimeEnvironment.getApplication())
        UserManager.clearUser()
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
            // device never does (these two need the main looper, there once a test has run).
            CacheManager::class.java.getDeclaredField("cache").apply { isAccessible = true }.set(null, null)
            ARouter::class.java.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
            if (testsRan) {
                EventBus.getDefault().removeAllStickyEvents()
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

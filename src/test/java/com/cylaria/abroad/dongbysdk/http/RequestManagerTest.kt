/*
 * Runs RequestManager against a StubServer that is started before each test and stopped after,
 * with RequestManager.currentKey pointed at it. send posts a request and polls the main looper
 * until the callback fires, wrapping the callback's arguments in Result. idleFor keeps the looper
 * running for a set time. Tests check the answered body, a connection failure, the parameters
 * added to every request, and that a destroyed screen's callback is dropped.
 */
package com.cylaria.abroad.dongbysdk.http

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.cylaria.abroad.dongbysdk.TestApp
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.Request
import stub.server.StubServer
import java.io.IOException
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class RequestManagerTest {
    private val server = StubServer()

    /**
     * The three arguments the callback received, kept as they came.
     */
    private class Result(val success: Boolean, val body: String?, val error: IOException?)

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port; start returns the host and port that
        // RequestManager then uses.
        RequestManager.currentKey = server.start("localhost:0")
    }

    @After
    fun stopServer() {
        server.stop()
        // Registered for good otherwise: it would answer each later test's start at once.
        EventBus.getDefault().unregister(org.robolectric.RuntimeEnvironment.getApplication())
    }

    @Test
    fun sendRequestHandsTheCallbackTheBodyTheServerAnswersOverHttps() {
        val rid = server.state.addAnchor("anchor9", "主播", "", 3, true).id

        // The sign in the answer must match what the server state computes from the room, the
        // loopback address and the returned sktime.
        val result = send("/app/hashserver/hashchat.php", RequestParams.newSyncParams().addParam("rid", rid))

        assertTrue(result.success)
        val body = JSONObject(result.body)
        assertEquals(1, body.getInt("result"))
        assertEquals(server.state.sign(rid, "127.0.0.1", body.getLong("sktime")), body.getString("sign"))
    }

    @Test
    fun aFailedCallHandsTheCallbackTheIOException() {
        // use closes the socket after reading its port, so nothing listens there and the
        // connection fails.
        RequestManager.currentKey = ServerSocket(0).use { "localhost:" + it.localPort }

        val result = send("/app/hashserver/hashchat.php", RequestParams.newAsyncParams())

        assertFalse(result.success)
        assertNull(result.body)
        assertTrue(result.error is IOException)
    }

    @Test
    fun requestParamsAddTheDefaultParametersTheServerReceives() {
        var received: Request? = null
        // The handler keeps the parsed request and answers with an empty JSON object.
        server.on("/test/echo") { request, _ -> received = request; "{}" }

        send("/test/echo", RequestParams.newAsyncParams().addParam("rid", "7"))

        val params = received!!.params
        assertEquals("POST", received!!.method)
        assertEquals("7", params["rid"])
        assertEquals("u1", params["uid"])
        assertEquals("s1", params["session_id"])
        assertEquals("2", params["client_side"])
        assertEquals("1", params["version"])
        assertEquals("1", params["verificationLogin"])
        assertEquals("com.cylaria.china.starshow", params["packname"])
        // The imei parameter must be 15 characters long; its content is not checked.
        assertEquals(15, params["imei"]!!.length)
        // Only the presence of these keys is checked, not their values.
        assertTrue(params.keys.containsAll(listOf("channel", "version_code", "locale")))
    }

    @Test
    fun theResultOfACallOfADestroyedScreenIsDropped() {
        val release = CountDownLatch(1)
        val arrived = CountDownLatch(1)
        // The handler signals arrival, then blocks for up to 10 s, so the request is still in
        // flight when the destroy event is posted.
        server.on("/test/slow") { _, _ -> arrived.countDown(); release.await(10, TimeUnit.SECONDS); "{}" }
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        var called = false
        RequestManager.sendRequest(activity, "/test/slow", RequestParams.newAsyncParams(), HttpCallback { _, _, _ -> called = true })
        assertTrue(arrived.await(10, TimeUnit.SECONDS))

        // The event carries the key RequestManager derives for this activity, tying the pending
        // call to the destroyed screen.
        EventBus.getDefault().post(RequestManager.ActivityDestroyEvent(RequestManager.getContextKey(activity)))
        release.countDown()
        // A second of idling gives the late answer time to reach the main looper; the callback
        // must still not have run.
        idleFor(1000)

        assertFalse(called)
    }

    private fun send(action: String, params: RequestParams, context: Context? = null): Result {
        var result: Result? = null
        RequestManager.sendRequest(context, action, params, HttpCallback { success, body, e -> result = Result(success, body, e) })
        // Polls for up to 10 s; if the callback never fires, result!! throws.
        val deadline = System.currentTimeMillis() + 10000
        while (result == null && System.currentTimeMillis() < deadline) idleFor(10)
        return result!!
    }

    private fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        // The do-while idles at least once, even for a zero wait.
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }
}

/*
 * Checks the push notifications for live rooms. push feeds a message through the handler the app
 * registered with the push SDK and waits for the notification it posts; tap fires its content
 * intent; opened reads the next started activity. One test taps with the app running, where
 * LiveActivity opens directly. The other taps with only the push process alive, where the app
 * starts from WelcomeActivity.
 */
package com.cylaria.abroad.component.manager

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.main.MainActivity
import com.cylaria.abroad.abroadlive.welcome.WelcomeActivity
import com.cylaria.abroad.component.model.AnchorBean
import com.cylaria.abroad.live.room.LiveActivity
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.Response
import stub.server.State
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {
    @get:Rule val app = AppRule()
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Only live rooms are listed; the first test needs at least two.
     */
    private val rooms get() = app.state.rooms.values.filter { it.live }

    /** Pushes a message for the room through the handler the app gave the push service; the notification it posts, waited for. */
    private fun push(room: State.Room, avatar: String = ""): Notification {
        val message = UMessage().apply {
            title = "开播了"
            ticker = room.title
            // The payload is a JSON string in the extra map: type 1, with an inner object holding
            // the room id and the avatar URL.
            extra["data"] = JSONObject().put("type", 1).put("data", JSONObject().put("roomId", room.id).put("avatar", avatar)).toString()
        }
        PushAgent.getInstance(context).messageHandler.getNotification(context, message)
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        // The notification is matched by its text, which comes from the ticker's room title, so
        // two pushes can be told apart.
        return app.waitFor { manager.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TEXT) == room.title } }
    }

    /** The user taps the notification; the room it opens. */
    private fun tap(notification: Notification): String {
        notification.contentIntent.send()
        // Sending the PendingIntent only queues work on the main looper; idling runs it before
        // nextIntent is read.
        shadowOf(Looper.getMainLooper()).idle()
        return opened()
    }

    /** The room of the next activity the app starts, which must be the live room. */
    private fun opened(): String {
        val live = app.nextIntent()
        assertEquals(LiveActivity::class.java.name, live.component!!.className)
        return (live.getSerializableExtra("anchor") as AnchorBean).id
    }

    @Test
    fun aTappedPushWhileTheAppRunsEntersItsRoom() {
        // Encodes a 7x5 RGB image as PNG bytes. A large icon 7 wide then shows the avatar was
        // fetched and decoded.
        val avatar = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        app.server.on("/avatar.png") { _, _ -> Response(200, "image/png", avatar) }
        app.launch()
        app.next(MainActivity::class.java)
        // The system binds the app's MessengerService for the receiver.
        val service = Robolectric.setupService(MessengerService::class.java)
        // Binding to MessengerService now returns this service's binder, as the system would when
        // the receiver binds it.
        shadowOf(context).setComponentNameAndServiceForBindService(ComponentName(context, MessengerService::class.java), service.onBind(Intent()))

        val first = push(rooms[0], "http://${app.address}/avatar.png")
        assertEquals(7, first.getLargeIcon().bitmap.width)
        val second = push(rooms[1])

        // Tapping in the reverse order of posting shows that each notification keeps its own room,
        // not the latest push's.
        assertEquals(rooms[1].id, tap(second))
        assertEquals(rooms[0].id, tap(first))
    }

    @Test
    fun aTappedPushWhenTheAppIsGoneStartsItInItsRoom() {
        val notification = push(rooms[0])
        // The app's process is gone: the receiver runs alone in its own process.
        shadowOf(context.getSystemService(ActivityManager::class.java)).setProcesses(listOf(ActivityManager.RunningAppProcessInfo("${context.packageName}:push", 2, null)))

        notification.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        // The start passes through WelcomeActivity and MainActivity before the room opens.
        app.next(WelcomeActivity::class.java)
        app.next(MainActivity::class.java)
        assertEquals(rooms[0].id, opened())
    }
}

/*
 * Turns a title, a content text and an optional JSON payload into a system notification.
 * showNotification reads the payload as a DataWrapper of AvatarRoom and picks the intent. Only a
 * type 1 payload with room data adds a roomId extra, and it goes through
 * showNotificationWithImage, which loads the avatar before posting. Every path ends in
 * postNotification. That method drops the call when title or content is null or the cached switch
 * is off, and takes a fresh value of the shared requestCode counter for its PendingIntent.
 */
package com.cylaria.abroad.component.manager

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Looper
import android.support.v4.app.NotificationCompat
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.model.DataWrapper
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.core.framework.LockedHandler
import com.cylaria.abroad.dongbysdk.utils.CacheManager
import com.cylaria.abroad.dongbysdk.utils.ImageLoader
import com.cylaria.abroad.dongbysdk.utils.JsonUtils
import com.google.gson.reflect.TypeToken

object NotificationHelper {
  /**
   * Built on the main looper; showNotificationWithImage posts its image load through it.
   */
  private val mainHandler = LockedHandler(Looper.getMainLooper())
  /** Starts from the clock, so that a new process does not take the codes of notifications still shown. */
  private var requestCode = System.currentTimeMillis().toInt()

  @JvmStatic
  fun showNotification(title: String?, content: String?, obj: String?) {
    // With a payload, the tap goes to NotificationReceiver; without one, the intent targets the
    // main screen action with CLEAR_TOP.
    if (obj != null) {
      val type = object : TypeToken<DataWrapper<DataWrapper.AvatarRoom>>() {}.type
      val data = JsonUtils.fromJson<DataWrapper<DataWrapper.AvatarRoom>>(obj, type)
      val intent = Intent(BaseApplication.appComponent, NotificationReceiver::class.java)
      if (data != null) {
        // Only type 1 carries a room. Any other type, and type 1 without data, posts a plain
        // notification with no extras.
        when (data.type) {
          1 -> {
            if (data.data == null) {
              postNotification(title, content, intent, null)
            } else {
              // The image load runs later on mainHandler, so this catch covers only the extra and
              // the post call, not failures inside the load callback.
              try {
                intent.putExtra("roomId", data.data?.roomId)
                showNotificationWithImage(title, content, intent, data.data?.avatar)
              } catch (e: Exception) {
                e.printStackTrace()
              }

            }
          }
          else -> {
            postNotification(title, content, intent, null)
          }
        }
      }
      // A payload that does not parse still posts, through the receiver intent with no extras.
      if (data == null) {
        postNotification(title, content, intent, null)
      }
    } else {
      val intent = Intent(".main.MainActivity")
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      postNotification(title, content, intent, null)
    }
  }


  @JvmStatic
  fun showNotificationWithImage(
      title: String?,
      content: String?,
      intent: Intent,
      imageUrl: String?
  ) {
    mainHandler.post {
      ImageLoader.loadBitmap(
          BaseApplication.appComponent,
          imageUrl,
          object : ImageLoader.ImageLoadListener {
            override fun onLoaded(success: Boolean, bmp: Bitmap?) {
              // A failed load falls back to the app icon so the notification is still posted; a
              // successful load with a null bitmap gets the same icon in postNotification.
              if (success) {
                postNotification(title, content, intent, bmp)
              } else {
                val bitmap = BitmapFactory.decodeResource(
                    BaseApplication.appComponent.resources,
                    R.mipmap.ic_app
                )
                postNotification(title, content, intent, bitmap)
              }
            }
          })
    }
  }

  @JvmStatic
  fun postNotification(title: String?, content: String?, intent: Intent, bitmap: Bitmap?) {
    // Both texts are required; a null one drops the notification silently.
    if (title == null || content == null) {
      return
    }
    // A missing or non-Boolean cached value counts as enabled.
    val notificationSwitch = CacheManager.getInstance().get("notificationSwitch") as? Boolean ?: true
    if (!notificationSwitch) {
      return
    }
    val bmp = bitmap
        ?: BitmapFactory.decodeResource(BaseApplication.appComponent.resources, R.mipmap.ic_app)

    // Gives 0 to 99; posting with an id that is already shown replaces that notification.
    val mId = (100 * Math.random()).toInt()
    // Each notification gets its own request code, so it keeps its own roomId extra.
    // FLAG_ONE_SHOT lets the PendingIntent be sent only once.
    val pendingIntent = PendingIntent.getBroadcast(
        BaseApplication.appComponent, requestCode++, intent,
        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
    )
    val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    val builder = NotificationCompat.Builder(BaseApplication.appComponent)
        .setSmallIcon(R.mipmap.ic_app)
        .setLargeIcon(bmp)
        .setContentTitle(title)
        .setContentText(content)
        .setAutoCancel(true)
        .setSound(sound)
        .setContentIntent(pendingIntent)
    val manager = BaseApplication.appComponent.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val build = builder.build()
    manager.notify(mId, build)
  }
}

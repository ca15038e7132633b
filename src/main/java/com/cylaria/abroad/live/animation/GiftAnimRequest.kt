/*
 * Shows a welcome banner in one TextView for each greeting that arrives on a room, one greeting at
 * a time. onActivityReady registers a room callback under code 2 and passes greetings with a
 * welcome effect to showGreeting. While isPlaying is set, showGreeting queues each new greeting;
 * otherwise it fills the text and runs a four-step slide animation. The animation's end action
 * hides the view, clears isPlaying and shows the next queued greeting. dispatchStart runs for
 * every greeting shown, but dispatchEnd runs only when a greeting ends with the queue empty.
 */
package com.cylaria.abroad.live.animation

import android.support.v4.view.ViewCompat
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.cylaria.abroad.component.model.GreetingItem
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.dongbysdk.socket.ApiCallback
import com.cylaria.abroad.dongbysdk.socket.RoomChatManager
import com.cylaria.abroad.dongbysdk.utils.ColorUtils
import com.cylaria.abroad.live.R
import com.welraro.sdk.util.DimenUtils
import java.util.LinkedList

class GiftAnimRequest(private val roomId: String,
                      private val honouredGuestWelcome: TextView) : AnimationItem() {
    private var isPlaying = false
    private val queue = LinkedList<GreetingItem>()

    override fun onActivityReady() {
        RoomChatManager.addExtraCallback(roomId, object : ApiCallback<GreetingItem> {
            override fun onResponse(item: GreetingItem?) {
                // Only greetings whose hasWelcomeEffect returns true are shown; a null item is
                // dropped.
                if ((item?.hasWelcomeEffect() ?: false) && item != null) {
                    showGreeting(item)
                }
            }
        }, 2)
    }

    /**
     * Keeps the first 7 characters and adds "..." only when the name is longer, so a 10-character
     * name becomes 7 characters plus "..." and a 7-character name is returned unchanged.
     */
    fun truncateName(name: String): String {
        var s = name
        if (s.length > 7) s = s.substring(0, 7)
        val sb = StringBuilder(s)
        if (name.length > 7) sb.append("...")
        return sb.toString()
    }

    fun showGreeting(bean: GreetingItem) {
        if (isPlaying) {
            // A greeting is already on screen: show this one when it ends
            queue.offer(bean)
        } else {
            // With no sender, the icon and text stay as the previous greeting left them, but the
            // animation below still runs.
            bean.sender?.let { user ->
                val drawable = UserManager.getWealthLevelIcon(user.wealthLevel)
                // A compound drawable needs bounds before it is set, so the icon is sized to 35 by
                // 13 dp here.
                drawable?.setBounds(0, 0, DimenUtils.dp2px(35f), DimenUtils.dp2px(13f))
                honouredGuestWelcome.setCompoundDrawables(drawable, null, null, null)
                // The colour set after the truncated nickname applies to the name, and the
                // greeting content follows it.
                val builder = SpanUtils().append(truncateName(user.nickName))
                        .setForegroundColor(ColorUtils.getColor2(R.color.color_feed2d))
                        .append(bean.getContent())
                        .create()
                honouredGuestWelcome.text = builder
            }
            // The four steps target a translation of -10 dp over 1000 ms, the view's current
            // translation over 1500 ms, that translation plus 25 dp over 160 ms, and minus the
            // screen width over 240 ms.
            honouredGuestWelcome.let { view ->
                forEachChild {
                    addAnimation {
                        ViewCompat.animate(view).translationX(-DimenUtils.dp2px(10f).toFloat())
                                .setDuration(1000).setInterpolator(AnticipateOvershootInterpolator())
                    }
                    appendAnimation {
                        ViewCompat.animate(view).translationX(view.translationX)
                                .setDuration(1500).setInterpolator(LinearInterpolator())
                    }
                    queueAnimation {
                        ViewCompat.animate(view).translationX(view.translationX + DimenUtils.dp2px(25f))
                                .setDuration(160).setInterpolator(LinearInterpolator())
                    }
                    enqueueAnimation {
                        ViewCompat.animate(view).translationX(-DimenUtils.screenWidth.toFloat())
                                .setDuration(240).setInterpolator(AccelerateInterpolator(1.5f))
                    }
                    setEndAction {
                        // Moves the view off to the right by its own width and hides it, so the
                        // next greeting starts from outside the view.
                        view.translationX = view.width.toFloat()
                        view.visibility = View.GONE
                        // isPlaying must be cleared before polling, or the showGreeting call below
                        // would put the next item straight back in the queue.
                        isPlaying = false
                        val next = queue.poll()
                        if (next != null) {
                            showGreeting(next)
                        }
                        if (next == null) {
                            dispatchEnd()
                        }
                    }
                }.start()
                dispatchStart()
                view.visibility = View.VISIBLE
                // isPlaying is set only after the animation starts, and it stays set until the end
                // action clears it.
                isPlaying = true
            }
        }
    }
}

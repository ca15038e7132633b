/*
 * Inflates an alert layout into a frame and drives it from TextEvent posts on the default
 * EventBus, to which it subscribes only while attached to a window. A tap or a matching event
 * fades the view out, and any other event starts show(). show() runs a chained cycle: slide down
 * 24dp while fading in over 1 s, hold for 30 s, slide back while fading out over 1 s, stay
 * invisible for 10 minutes, then repeat. The running step is kept in animator so that the next
 * show() or fadeOut() can cancel it.
 */
package com.cylaria.abroad.component.widget

import android.content.Context
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPropertyAnimatorCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.event.TextEvent
import com.welraro.sdk.util.DimenUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FollowAlarmView(content: Context, attr: AttributeSet?) : FrameLayout(content, attr) {

    companion object

    private var animator: ViewPropertyAnimatorCompat?=null

    var roomId: String? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_attention_alarm, null)
        addView(view)

        view.setOnClickListener {
            fadeOut()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun receiverEvent(event: TextEvent) {
        // While roomId is null, every event is ignored; once it is set, text containing roomId
        // hides the view and any other text shows it.
        roomId?.run {
            if (event.text.contains(this)) {
                fadeOut()
            }else{
                show()
            }
        }
    }

    private fun fadeOut() {
        animator?.cancel()
        // The end action sets GONE, so the faded view also stops taking layout space.
        ViewCompat.animate(this).translationY(0f).alpha(0f).setDuration(1000).withEndAction {
            visibility=View.GONE
        }
    }

    fun show() {
        visibility = View.VISIBLE
        // Resets to transparent and untranslated so that each cycle starts from the same state.
        alpha = 0f
        translationY=0f
        animator?.cancel()
        animator=ViewCompat.animate(this).translationY(DimenUtils.dp2px(24f).toFloat()).alpha(1f).setDuration(1000).withEndAction {
            animator = ViewCompat.animate(this@FollowAlarmView).alpha(1f).setDuration(30000).withEndAction {
                animator = ViewCompat.animate(this@FollowAlarmView).translationY(0f).alpha(0f).setDuration(1000)
                    .withEndAction {
                        // This step animates nothing visible; its 600000 ms (10 minutes) at alpha
                        // 0 only delays show() restarting the cycle.
                        animator=ViewCompat.animate(this@FollowAlarmView).alpha(0f).setDuration(600000).withEndAction {
                            show()
                        }
                        animator?.start()
                    }
                animator?.start()
            }
            animator?.start()
        }
        animator?.start()
    }
}

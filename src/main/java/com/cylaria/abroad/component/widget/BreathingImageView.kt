/*
 * Fades an ImageView's alpha back and forth between 1 and 0.3 in 500 ms steps. The view listens to
 * each step, so the end of one step starts the next one while breathing is false.
 */
package com.cylaria.abroad.component.widget

import android.content.Context
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPropertyAnimatorListener
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

class BreathingImageView(context: Context, attrs: AttributeSet?) :
    ImageView(context, attrs), ViewPropertyAnimatorListener {

    private var breathing = false

    override fun onAnimationEnd(view: View?) {
        if (!breathing) {
            startBreathing()
        }
    }

    override fun onAnimationCancel(view: View?) {

    }

    override fun onAnimationStart(view: View?) {

    }

    fun startBreathing() {
        ViewCompat.animate(this).alpha(getNAlpha()).setDuration(500).setListener(this)
    }

    /**
     * Picks the opposite end: at alpha 1 the target is 0.3, and at 0.3 (or any value other than
     * exactly 1) the target is 1.
     */
    private fun getNAlpha() = if (this.alpha == 1f) 0.3f else 1f


}

/*
 * Shakes a view with four 100 ms rotations to 16, -16, 16 and -16 degrees. Each rotation starts
 * from the previous one's end action, so they run one after another for about 400 ms.
 */
package com.cylaria.abroad.component.utils

import android.support.v4.view.ViewCompat
import android.view.View

object ViewWobbler {
    @JvmStatic
    fun wobble(view: View) {
        object : RotationAnimator() {
            override fun next() {
                object : RotationAnimator() {
                    override fun next() {
                        object : RotationAnimator() {
                            override fun next() {
                                object : RotationAnimator() {
                                    override fun next() {}
                                }.animate(view, (-16).toFloat())
                            }
                        }.animate(view, 16.toFloat())
                    }
                }.animate(view, (-16).toFloat())
            }
        }.animate(view, 16.toFloat())
    }

    private abstract class RotationAnimator {
        fun animate(view: View, rotation: Float) {
            ViewCompat.animate(view).rotation(rotation).setDuration(100).withEndAction {
                // Rotation snaps back to 0 before the next swing, so each swing starts from an
                // upright view and the view ends upright.
                view.rotation = 0f
                next()
            }.start()
        }

        protected abstract fun next()
    }
}

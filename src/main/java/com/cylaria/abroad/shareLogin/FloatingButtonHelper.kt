/*
 * Adds a 60dp floating image button to a parent layout, reusing it while it stays in that parent
 * and building a new one otherwise. It is anchored bottom-right to a ViewPager child through
 * CoordinatorLayout parameters, opens the "/record/prepare" route on click, and is shown only when
 * the current user is an anchor, a check redone on every call.
 */
package com.cylaria.abroad.shareLogin

import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.RoomNavigator
import com.welraro.sdk.util.DimenUtils

class FloatingButtonHelper {
    private var button: View? = null

    fun attachButton(parent: ViewGroup): View? {
        // A cached view that sits in another parent, or in none, is dropped so a new one is built
        // below.
        val parentGroup: ViewGroup? = button?.parent as? ViewGroup
        if (parentGroup != null && parentGroup != parent) {
            button = null
        }
        if (parentGroup == null) {
            button = null
        }
        if (button == null) {
            val imageView = ImageView(parent.context)
            imageView.setImageResource(com.cylaria.abroad.component.R.drawable.c_record_action_selector)
            button = imageView
            val layoutParams = CoordinatorLayout.LayoutParams(DimenUtils.dp2px(60f), DimenUtils.dp2px(60f))
            // 寻找viewpager 的anchor_id
            val indexOf = ArrayList<Int>()
            for (i: Int in 0 until parent.childCount) {
                if (parent.getChildAt(i) is ViewPager) {
                    indexOf.add(i)
                }
            }
            // Each match overwrites the anchor, so the last ViewPager wins: with ViewPagers at
            // child indexes 1 and 3, the anchor is child 3's id; with none, anchorId keeps its
            // default.
            indexOf.forEach { it ->
                layoutParams.anchorId = parent.getChildAt(it).id
            }
            layoutParams.anchorGravity = Gravity.BOTTOM or Gravity.RIGHT
            layoutParams.rightMargin = DimenUtils.dp2px(10f)
            layoutParams.bottomMargin = DimenUtils.dp2px(10f)
            parent.addView(button, layoutParams)
            button?.setOnClickListener(FloatingButtonClickListener)
        }
        if (UserManager.currentUser.isAnchor) {
            button?.visibility = View.VISIBLE
        } else {
            button?.visibility = View.GONE
        }
        return button
    }

    private object FloatingButtonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            RoomNavigator.buildRoute("/record/prepare").navigation(v.context)
        }
    }
}

/*
 * Every member reads one mutable metrics field that initialize replaces, so sizes and dp results
 * change once the application's metrics are installed. matchParent and brand return platform
 * values directly.
 */
package com.welraro.sdk.util

import android.app.Application
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.view.ViewGroup

/**
 * Screen sizes and dp conversion from the application's display metrics (the system's until
 * initialize runs), and the device brand.
 */
object DimenUtils {
    private var metrics: DisplayMetrics = Resources.getSystem().displayMetrics

    @JvmStatic
    fun initialize(app: Application) {
        metrics = app.resources.displayMetrics
    }

    /**
     * Adds 0.5 before truncating, to round: 1dp at density 2.625 gives 3.125, so 3 px.
     */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * metrics.density + 0.5f).toInt()

    @JvmStatic
    val screenWidth: Int
        get() = metrics.widthPixels

    @JvmStatic
    val screenHeight: Int
        get() = metrics.heightPixels

    @JvmStatic
    fun matchParent(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    @JvmStatic
    val brand: String
        get() = Build.BRAND
}

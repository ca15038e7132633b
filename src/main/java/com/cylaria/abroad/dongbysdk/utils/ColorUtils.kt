/*
 * Resolves a color resource id to its color int through the application component's resources, so
 * callers need no Context.
 */
package com.cylaria.abroad.dongbysdk.utils

import android.support.annotation.ColorRes
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication

object ColorUtils {
    @JvmStatic
    fun getColor2(@ColorRes resourceId: Int): Int{
        val context = BaseApplication.appComponent
        return context.resources.getColor(resourceId)
    }
}

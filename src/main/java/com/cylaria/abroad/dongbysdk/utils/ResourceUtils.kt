/*
 * Looks up strings through the application component, so callers need no Context; the vararg
 * overload formats the string with the given arguments.
 */
package com.cylaria.abroad.dongbysdk.utils

import android.support.annotation.StringRes
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication

object ResourceUtils {
    @JvmStatic
    fun getString(@StringRes id: Int, vararg formatArg: Any): String {
        val context = BaseApplication.appComponent
        return context.getString(id, *formatArg)
    }

    @JvmStatic
    fun getString(@StringRes id: Int): String {
        val context = BaseApplication.appComponent
        return context.getString(id)
    }
}

/*
 * Chooses the app language and applies it to contexts. The locale is kept in memory and under the
 * "locale" key in CacheManager. wrapContext resolves it from memory, then that cache, then the
 * system configuration, and writes it into the application resources' configuration. setLocale
 * only stores, so a change reaches a context only through a later wrapContext.
 */
package com.cylaria.abroad.dongbysdk.utils

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.LocaleList
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import java.util.Locale

@Suppress("DEPRECATION")
object LocaleUtils {
    @JvmStatic
    fun setLocale(locale: Locale) = helper.setLocale(locale)

    fun getLocaleIndex() = helper.getLocaleIndex()

    @JvmStatic
    fun wrapContext(context: Context) = helper.wrapContext(context)

    internal val supportedLocales = arrayListOf(
            Locale.CHINA,
            Locale.TAIWAN,
            Locale.ENGLISH
        )
    private var currentLocale: Locale? = null
    private val helper = LocaleHelper()

    private class LocaleHelper {
        // 1-based position in supportedLocales: TAIWAN gives 2, and an unset or unlisted locale
        // gives -1 + 1 = 0.
        fun getLocaleIndex() = supportedLocales.indexOf(currentLocale) + 1

        private fun applyLocale(locale: Locale?) {
            currentLocale = locale
        }

        fun setLocale(locale: Locale) {
            applyLocale(locale)
            CacheManager.getInstance().put("locale", locale)
        }

        private fun resolveLocale(): Locale? {
            // A locale already in memory, including one from setLocale, skips the CHINA/TAIWAN
            // check below.
            if (currentLocale != null) return currentLocale

            var locale = CacheManager.getInstance().get("locale") as? Locale
            if (locale == null) {
                val configuration = BaseApplication.appComponent.resources.configuration
                locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    configuration.locales[0]
                else
                    configuration.locale
                // The raw system locale is cached before the fallback, so the cache may hold an
                // unsupported locale.
                CacheManager.getInstance().put("locale", locale)
            }
            // Anything but CHINA or TAIWAN, ENGLISH included, falls back to TAIWAN.
            if (arrayOf(Locale.CHINA, Locale.TAIWAN).contains(locale).not()) {
                locale = Locale.TAIWAN
            }
            applyLocale(locale)
            return locale
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        fun wrapContext(context: Context): Context {
            val locale = resolveLocale() ?: return context
            val resources = BaseApplication.appComponent.resources
            val configuration = resources.configuration
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLocale(locale)
            } else {
                configuration.locale = locale
            }
            // From N onward the default LocaleList changes and a new configuration context is
            // returned; earlier, resources are updated in place and the same context returned.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val localeList = LocaleList(locale)
                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)
                context.createConfigurationContext(configuration)
            } else {
                resources.updateConfiguration(configuration, resources.displayMetrics)
                context
            }
        }
    }
}

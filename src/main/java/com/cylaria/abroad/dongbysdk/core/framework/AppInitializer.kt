/*
 * Sets up process-wide libraries from the Application in a fixed order: logging, ARouter, the
 * default SmartRefreshLayout header and footer factories, then an HTTP response cache.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.app.Application
import android.net.http.HttpResponseCache
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.io.IOException
import kotlin.jvm.JvmStatic

class AppInitializer {

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun init(app: Application) {
            initLogger()
            com.alibaba.android.arouter.launcher.ARouter.init(app)
            SmartRefreshLayout.setDefaultRefreshHeaderCreater { context, _ -> FrameHeader(context) }
            SmartRefreshLayout.setDefaultRefreshFooterCreater { context, _ -> FrameFooter(context) }
            val httpCacheDir = app.externalCacheDir ?: app.cacheDir
            // The cache goes in external cache storage, or internal when externalCacheDir is null,
            // capped at 1024*1024*128 = 134,217,728 bytes (128 MiB); an IOException from install
            // reaches init's caller.
            HttpResponseCache.install(httpCacheDir, 1024L * 1024 * 128)
        }

        private fun initLogger() {
            com.vise.log.a_2.a()
                    .a(false)
                    .b(true)
                    .a("Live")
                    .b("%d{HH:mm:ss:SSS} %t %c{-5}")
                    .a(2)
            com.vise.log.a_2.a(com.vise.log.c.a_2())
        }
    }
}

/*
 * Covers the settings screen opened from the Mine tab. Switching the language stores the chosen
 * locale and relaunches WelcomeActivity, after which the row offers the other script. The
 * notification switch is kept across screens, and clearing the cache deletes cached files. The
 * version row asks the server for a newer release. Customer service opens a server page whose
 * router bridge can show dialogs and navigate.
 */
package com.cylaria.abroad.abroadlive.mine

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.support.v7.app.AlertDialog
import android.view.View
import android.webkit.WebView
import android.widget.Switch
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.main.MainActivity
import com.cylaria.abroad.abroadlive.welcome.WelcomeActivity
import com.cylaria.abroad.component.widget.WebActivity
import com.cylaria.abroad.dongbysdk.utils.CacheManager
import com.cylaria.abroad.shareLogin.login.BindPhoneDialog
import com.cylaria.abroad.shareLogin.login.LoginAccountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.State
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @get:Rule val app = AppRule()

    private fun openSettings(): SettingActivity {
        app.openMineTab().findViewById<View>(R.id.setting)!!.performClick()
        return app.next(SettingActivity::class.java)
    }

    @Test
    fun switchingTheLanguageKeepsTheOtherScriptAndRelaunchesTheApp() {
        val settings = openSettings()
        app.tap(settings, "切换简体中文")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()

        app.waitUntil { CacheManager.getInstance().get("locale") == Locale.CHINA }
        val relaunch = app.nextIntent()
        assertEquals(WelcomeActivity::class.java.name, relaunch.component!!.className)
        // The relaunch carries autoJump set to true, and the test follows it through
        // WelcomeActivity to MainActivity.
        assertTrue(relaunch.getBooleanExtra("autoJump", false))
        app.start<WelcomeActivity>(relaunch)
        app.next(MainActivity::class.java)
        // A fresh SettingActivity reads the stored locale, so now the row offers the traditional
        // script.
        val again = app.start<SettingActivity>(Intent(settings, SettingActivity::class.java))
        assertTrue("切换繁体中文" in app.texts(again))
    }

    @Test
    fun theNotificationSwitchIsKeptAndClearingTheCacheDeletesItsImages() {
        val settings = openSettings()
        val switch = settings.findViewById<Switch>(R.id.notification_switch)!!
        // The switch starts on, so a single tap must turn it off.
        assertTrue(switch.isChecked)
        app.tap(settings, "消息通知")
        assertFalse(switch.isChecked)
        val again = app.start<SettingActivity>(Intent(settings, SettingActivity::class.java))
        // A new screen shows the switch still off, so the choice is stored, not just held by the
        // view.
        assertFalse(again.findViewById<Switch>(R.id.notification_switch)!!.isChecked)

        val image = File(settings.cacheDir, "image.jpg").apply { writeText("x") }
        app.tap(again, "清除缓存")
        // The file is already gone right after the tap, while the toast is awaited because it
        // comes later.
        assertFalse(image.exists())
        app.waitUntil { app.toast() == "清理完成" }
    }

    @Test
    fun theVersionRowAsksTheServerForANewerRelease() {
        val settings = openSettings()
        app.tap(settings, "v1.0")
        app.waitUntil { app.toast() == "已经是最新版本了" }

        // A release whose version is above the installed 1.0 makes the same tap offer an update
        // instead of the up-to-date toast.
        app.state.release = State.Release(2, "1.1", "修复了一些问题", "http://localhost/app.apk")
        app.tap(settings, "v1.0")
        // waitFor polls until the latest dialog is an AlertDialog and returns it, so the offer's
        // texts can be read.
        val offer = app.waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertTrue(app.texts(offer.window!!.decorView).containsAll(listOf("1.1", "修复了一些问题")))
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitUntil { app.toast() == "正在下载新版本..." }
    }

    @Test
    fun customerServiceOpensTheServersPageWhoseScriptCanNavigate() {
        val settings = openSettings()
        app.tap(settings, "客服中心")
        val web = app.next(WebActivity::class.java)
        val page = shadowOf(app.views<WebView>(web.window.decorView).first())
        val viewer = app.state.viewer
        // The page URL carries the viewer's uid and session plus client_side=2 and new_version=1,
        // on the app's server address.
        assertEquals("http://${app.address}/api/customerServerInfo.php?uid=${viewer.id}&session_id=${viewer.session}&client_side=2&new_version=1",
            page.lastLoadedUrl)
        assertTrue("客服中心" in app.texts(web))

        // The page's links call the "router" bridge, on the web view's bridge thread.
        val router = page.getJavascriptInterface("router") as WebActivity
        // runWithScissors runs each call on this thread and blocks the test until it returns; a
        // timeout of 0 means it waits with no limit.
        val bridge = Handler(HandlerThread("JavaBridge").apply { start() }.looper)
        bridge.runWithScissors({ router.bindPhone() }, 0)
        app.dialog(web, BindPhoneDialog::class.java)
        bridge.runWithScissors({ router.login() }, 0)
        assertEquals(LoginAccountActivity::class.java.name, app.nextIntent().component!!.className)
        bridge.runWithScissors({ router.go("/mine/top_up") }, 0)
        assertEquals(TopUpActivity::class.java.name, app.nextIntent().component!!.className)
        // Navigating with go also finishes the web screen.
        assertTrue(web.isFinishing)
    }
}

/*
 * Checks SettingActivity, opened by its route from MainActivity. Logging out finishes the screen,
 * clears the stored user id and starts LoginAccountActivity, and an account with registerType 1
 * has no password row. ModifyPasswordActivity turns down a wrong old password with a toast; with
 * the right one it saves the new password to the server and closes.
 */
package com.cylaria.abroad.abroadlive.mine

import android.widget.EditText
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.abroadlive.main.MainActivity
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.shareLogin.login.LoginAccountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogOutAndPasswordTest {
    @get:Rule val app = AppRule()

    @Test
    fun loggingOutForgetsTheUserAndOpensTheLoginScreenAndAPhoneAccountHasNoPasswordToChange() {
        // registerType 1 is the account kind whose settings screen must not offer 修改密码.
        app.state.viewer.registerType = 1
        val settings = openSettings()
        assertFalse("修改密码" in app.texts(settings))

        app.tap(settings, "退出登录")

        assertTrue(settings.isFinishing)
        // The settings screen finishes and the user id is cleared as the tap is handled, with no
        // waiting.
        assertFalse(UserManager.hasUserId())
        assertEquals(LoginAccountActivity::class.java.name, app.nextIntent().component!!.className)
    }

    @Test
    fun thePasswordChangesWithTheOldOneAndAWrongOneIsTold() {
        app.tap(openSettings(), "修改密码")
        val modify = app.next(ModifyPasswordActivity::class.java)

        // edt_pw takes the old password and edt_pw_confirm the new one, which is why the server
        // ends up with abc1234; 654321 differs from the seeded 123456.
        modify.findViewById<EditText>(R.id.edt_pw)!!.setText("654321")
        modify.findViewById<EditText>(R.id.edt_pw_confirm)!!.setText("abc1234")
        app.tap(modify, "提交")
        app.waitUntil { app.toast() == "原密码错误" }
        // Only the old password is corrected; the new one stays typed from before.
        modify.findViewById<EditText>(R.id.edt_pw)!!.setText("123456")
        app.tap(modify, "提交")

        // The screen closes only after the server accepts the change, so finishing is awaited
        // before the toast and the stored password are checked.
        app.waitUntil { modify.isFinishing }
        assertEquals("密码修改成功", app.toast())
        assertEquals("abc1234", app.state.viewer.password)
    }

    private fun openSettings(): SettingActivity {
        app.launch()
        RoomNavigator.buildRoute("/mine/setting").navigation(app.next(MainActivity::class.java))
        return app.next(SettingActivity::class.java)
    }
}

/*
 * Tests binding a phone and a WeChat account on the account security screen, reached from the bind
 * card on the mine tab and from settings. bindButton finds each bind button by its row title.
 * Phone binding goes through two dialogs in order: first the captcha dialog that the get-code
 * button opens, then the SMS code entered in the bind dialog. WeChat binding reads the signed-in
 * user set on UMShareAPI, which the After method clears so that no signed-in user carries into
 * other tests.
 */
package com.cylaria.abroad.shareLogin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.main.MainActivity
import com.cylaria.abroad.abroadlive.mine.SettingActivity
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.dongbysdk.device.DeviceInfo
import com.cylaria.abroad.shareLogin.login.BindPhoneDialog
import com.cylaria.abroad.shareLogin.login.VerificationCodeDialog
import com.cylaria.abroad.shareLogin.login.WechatBondTipsDialog
import com.umeng.socialize.UMShareAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountSecureActivityTest {
    @get:Rule val app = AppRule()

    @After fun signOutOfWechat() = UMShareAPI.setSignedInUser(null)

    @Test
    fun theBindPhoneCardLeadsToAccountSecurityWhereThePhoneIsBoundWithItsSmsCode() {
        app.launch()
        val main = app.next(MainActivity::class.java)
        main.findViewById<View>(com.cylaria.abroad.abroadlive.R.id.bottom_nav_mine)!!.performClick()
        // The bind card is only shown once the mine tab has loaded, so the test waits for it
        // before tapping.
        app.waitUntil { main.findViewById<View>(R.id.go_bind)?.isShown == true }
        main.findViewById<View>(R.id.go_bind)!!.performClick()
        val secure = app.next(AccountSecureActivity::class.java)

        bindButton(secure, "手机号").performClick()
        val dialog = app.dialog(secure, BindPhoneDialog::class.java)
        dialog.binding.phoneInput.setText("13800000004")
        dialog.binding.getCodeButton.performClick()
        val codeDialog = app.dialog(secure, VerificationCodeDialog::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the dialog empties its input 100 ms after it opens
        // Captchas are keyed on the device id, and the poll waits until the server has drawn one
        // for this device.
        codeDialog.binding.verificationCodeInput.setText(app.waitFor { app.state.captchas[DeviceInfo.getDeviceId()] })
        codeDialog.binding.confirmButton.performClick()
        // Once the captcha is accepted, the server stores an SMS code keyed on the phone number.
        dialog.binding.verifyCodeInput.setText(app.waitFor { app.state.smsCodes["13800000004"] })
        dialog.binding.confirmButton.performClick()

        // After binding, the phone row's title becomes the number itself, so the button is looked
        // up by that title.
        app.waitUntil { bindButton(secure, "13800000004").text == "已绑定" }
        assertEquals("13800000004", app.state.viewer.phone)
    }

    @Test
    fun settingsLeadToAccountSecurityWhereWechatIsBoundUnlessAnotherUserHasIt() {
        // Another user already holds this open id, so the first bind attempt must be refused and
        // name that user.
        app.state.addUser("carol01", "123456", "Carol").openId = "wx-carol"
        app.launch()
        // Navigates straight to the settings route, using the main activity as context.
        RoomNavigator.buildRoute("/mine/setting").navigation(app.next(MainActivity::class.java))
        app.tap(app.next(SettingActivity::class.java), "账号安全")
        val secure = app.next(AccountSecureActivity::class.java)

        UMShareAPI.setSignedInUser(mapOf("openid" to "wx-carol"))
        bindButton(secure, "微信").performClick()
        val tips = app.dialog(secure, WechatBondTipsDialog::class.java)
        // The tips dialog's first two texts state the conflict and give the other user's nickname.
        assertEquals(listOf("该微信已绑定其他账号", "昵称：Carol"), app.texts(tips.binding.root).take(2))
        tips.binding.confirmButton.performClick()

        // An open id that no user holds, so the second tap binds it to the viewer.
        UMShareAPI.setSignedInUser(mapOf("openid" to "wx-2"))
        bindButton(secure, "微信").performClick()
        app.waitUntil { bindButton(secure, "微信").text == "已绑定" }
        assertEquals("wx-2", app.state.viewer.openId)
    }

    /** The bind button of the row with the title. */
    private fun bindButton(secure: Activity, title: String): TextView = app.waitFor {
        // Polls for the title text view, then takes the bind view from that title's parent. A
        // row's title and its button must therefore share one parent.
        app.views<TextView>(secure.window.decorView).firstOrNull { it.id == R.id.title && it.text == title }
    }.let { (it.parent as View).findViewById(R.id.bind)!! }
}

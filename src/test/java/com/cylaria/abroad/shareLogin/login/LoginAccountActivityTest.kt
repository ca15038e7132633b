/*
 * Covers the login screen and the screens opened from it. The cases are: account login with empty,
 * wrong and right passwords, WeChat sign-in through UMShareAPI, the push token, sign-up by account
 * and by phone, password reset, and the SMS-code button's rules and countdown. openLogin launches
 * the app and routes to LoginAccountActivity, and openFromLogin taps a button there and returns
 * the next activity. requestSmsCode and openCaptcha wrap the captcha dialog that every SMS request
 * passes through. Each test reads its codes from the server state: captchas keyed on the device
 * id, SMS codes keyed on the phone number.
 */
package com.cylaria.abroad.shareLogin.login

import android.app.Activity
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.main.MainActivity
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.widget.WebActivity
import com.cylaria.abroad.dongbysdk.device.DeviceInfo
import com.cylaria.abroad.shareLogin.R
import com.umeng.message.PushAgent
import com.umeng.socialize.UMShareAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginAccountActivityTest {
    @get:Rule val app = AppRule()

    /**
     * Clears the signed-in WeChat user so it does not carry into another test.
     */
    @After fun signOutOfWechat() = UMShareAPI.setSignedInUser(null)

    @Test
    fun anEmptyOrWrongPasswordIsToldAndTheRightOneLogsInAndReturns() {
        val alice = app.state.addUser("alice01", "secret1", "Alice")
        val login = openLogin()

        // A password of a single space counts as blank and is refused with the field's error
        // rather than a toast.
        logIn(login, "alice01", " ")
        assertEquals("请输入密码", login.findViewById<EditText>(R.id.password)!!.error)
        logIn(login, "alice01", "wrong1")
        // The server rejects the wrong password, and the screen shows that as a toast.
        app.waitUntil { app.toast() == "账号或密码错误" }
        logIn(login, "alice01", "secret1")

        // A successful login finishes the login screen, and the user manager then holds the user's
        // id and session token.
        app.waitUntil { login.isFinishing }
        assertEquals(alice.id, UserManager.getUserId())
        assertEquals(alice.session, UserManager.getToken())
    }

    @Test
    fun wechatSignInFailsUntilSignedInThenSignsTheUserUpOnce() {
        val login = openLogin()
        login.findViewById<View>(R.id.wechat)!!.performClick()
        // With no signed-in WeChat user, the sign-in fails with a toast.
        app.waitUntil { app.toast() == "登录失败" }

        UMShareAPI.setSignedInUser(mapOf("openid" to "wx-1", "name" to "微信用户", "iconurl" to ""))
        login.findViewById<View>(R.id.wechat)!!.performClick()

        app.waitUntil { login.isFinishing }
        // single requires exactly one user with this open id, so the sign-in created the user
        // once.
        val user = app.state.users.values.single { it.openId == "wx-1" }
        assertEquals(listOf("微信用户", 7), listOf(user.nickname, user.registerType))
        assertEquals(user.id, UserManager.getUserId())
        // Exactly two toasts were shown in all: the earlier failure and one success.
        assertEquals("登录失败, then 登录成功 once", 2, ShadowToast.shownToastCount())
    }

    @Test
    fun thePushTokenReachesTheServerAtStartAndWithTheLogin() {
        // The device token is delivered before the app starts, so it reaches the server for the
        // signed-out viewer as soon as the app runs.
        PushAgent.getInstance(null).deliverDeviceToken("device-token-1")
        val alice = app.state.addUser("alice01", "secret1", "Alice")
        val login = openLogin()
        assertEquals("device-token-1", app.state.viewer.pushToken)

        logIn(login, "alice01", "secret1")

        // Logging in sends the token again, and it is now recorded for the logged-in user.
        app.waitUntil { alice.pushToken == "device-token-1" }
    }

    @Test
    fun signingUpWithAnAccountTakesTheOfferedNameAndTheCaptchaAndOpensTheMainScreen() {
        // The account sign-up screen is reached through a link on the phone sign-up screen.
        val signUp = openFromLogin(R.id.phone, SignUpPhoneActivity::class.java).let {
            it.findViewById<View>(R.id.login_to_account)!!.performClick()
            app.next(SignUpActivity::class.java)
        }
        val account = signUp.findViewById<EditText>(R.id.account)!!
        // The screen fills the account field with an offered name. The test waits for it and keeps
        // it.
        app.waitUntil { account.text.isNotEmpty() }

        signUp.findViewById<EditText>(R.id.password)!!.setText("secret1")
        // Account sign-up takes the captcha directly, with no SMS step.
        signUp.findViewById<EditText>(R.id.verificationCode)!!.setText(app.waitFor { app.state.captchas[DeviceInfo.getDeviceId()] })
        signUp.findViewById<View>(R.id.signUp)!!.performClick()

        assertEquals(MainActivity::class.java.name, app.nextIntent().component!!.className)
        // The new user is found by the offered account name the field still holds.
        val user = app.state.users.values.single { it.account == account.text.toString() }
        assertEquals(listOf(4, "secret1"), listOf(user.registerType, user.password))
        assertEquals(user.id, UserManager.getUserId())
    }

    @Test
    fun signingUpWithAPhoneTakesTheSmsCodeTheServerSentAndOpensTheMainScreen() {
        val signUp = openFromLogin(R.id.phone, SignUpPhoneActivity::class.java)
        // Goes through the captcha dialog and returns the SMS code the server then stored for this
        // phone.
        val code = requestSmsCode(signUp, "13800000001")

        signUp.findViewById<EditText>(R.id.password)!!.setText("secret1")
        signUp.findViewById<EditText>(R.id.verificationCode)!!.setText(code)
        signUp.findViewById<View>(R.id.signUpButton)!!.performClick()

        assertEquals(MainActivity::class.java.name, app.nextIntent().component!!.className)
        val user = app.state.users.values.single { it.phone == "13800000001" }
        assertEquals(listOf(1, "secret1"), listOf(user.registerType, user.password))
        assertEquals(user.id, UserManager.getUserId())
    }

    @Test
    fun aForgottenPasswordIsReplacedWithTheSmsCodeAndTheLinkOpensCustomerService() {
        // An existing user with this phone, whose password the reset replaces.
        app.state.addUser("bob0001", "old1234", "Bob").phone = "13800000002"
        val forget = openFromLogin(R.id.forget, ForgetPasswordActivity::class.java)
        val code = requestSmsCode(forget, "13800000002")

        forget.findViewById<EditText>(R.id.password)!!.setText("new1234")
        forget.findViewById<EditText>(R.id.verificationCode)!!.setText(code)
        forget.findViewById<View>(R.id.forgetButton)!!.performClick()

        app.waitUntil { forget.isFinishing }
        assertEquals("密码已重置，请登录", app.toast())
        // The user's stored password is replaced by the new one.
        assertEquals("new1234", app.state.users.values.single { it.account == "bob0001" }.password)
        forget.findViewById<View>(R.id.report)!!.performClick()
        val web = app.nextIntent()
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The report link opens the web screen on the customer service page at the test server's
        // address.
        assertEquals("http://${app.address}/api/customerServerInfo.php", web.getStringExtra("web_url"))
    }

    @Test
    fun theSmsCodeNeedsAnElevenDigitPhoneAndTheCaptchaAndIsAskedAgainAfter120Seconds() {
        val signUp = openFromLogin(R.id.phone, SignUpPhoneActivity::class.java)
        val button = signUp.findViewById<TextView>(R.id.getVerification)!!
        // A seven-digit number, short of eleven, makes the error tip show instead of a dialog.
        signUp.findViewById<EditText>(R.id.phone)!!.setText("1380000")
        button.performClick()
        assertTrue(signUp.findViewById<View>(R.id.error_tips)!!.isShown)

        val (dialog, captcha) = openCaptcha(signUp, "13800000003")
        // Types a wrong captcha: whichever of two fixed codes differs from the drawn one.
        dialog.binding.verificationCodeInput.setText(if (captcha == "0000") "0001" else "0000")
        dialog.binding.confirmButton.performClick()
        app.waitUntil { app.toast() == "图形验证码错误" }
        // The dialog stays open, and the server has stored no SMS code.
        assertTrue(dialog.dialog!!.isShowing && app.state.smsCodes.isEmpty())
        dialog.binding.verificationCodeInput.setText(captcha)
        dialog.binding.confirmButton.performClick()

        // The accepted captcha sends the code and disables the button for its countdown.
        app.waitUntil { app.toast() == "验证码已发送" && !button.isEnabled }
        // After 60 of the 120 seconds the button is still disabled and shows the remaining
        // seconds. It may show 59s or 60s, depending on where the tick falls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(button.text.toString(), !button.isEnabled && button.text.toString() in listOf("59s", "60s"))
        // At 120 seconds the countdown ends, so the button is enabled again and its label
        // restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(listOf(true, "获取验证码"), listOf(button.isEnabled, button.text.toString()))
        // The second ask draws a new captcha: the first one was used.
        openCaptcha(signUp, "13800000003")
    }

    /** Asks for an SMS code to the phone on the screen, through the captcha dialog; the code the server sent. */
    private fun requestSmsCode(screen: FragmentActivity, phone: String): String {
        // The code is read from the server's SMS codes by phone number, polled until the server
        // has sent it.
        val (dialog, captcha) = openCaptcha(screen, phone)
        dialog.binding.verificationCodeInput.setText(captcha)
        dialog.binding.confirmButton.performClick()
        return app.waitFor { app.state.smsCodes[phone] }
    }

    /** The captcha dialog that asking for an SMS code to the phone opens, ready for input, and the code the server drew. */
    private fun openCaptcha(screen: FragmentActivity, phone: String): Pair<VerificationCodeDialog, String> {
        // The phone is typed before the tap, since the button checks it before opening the dialog.
        screen.findViewById<EditText>(R.id.phone)!!.setText(phone)
        screen.findViewById<View>(R.id.getVerification)!!.performClick()
        val dialog = app.dialog(screen, VerificationCodeDialog::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the dialog empties its input 100 ms after it opens
        // Returns the captcha the server drew for this device's id, polled until it exists.
        return dialog to app.waitFor { app.state.captchas[DeviceInfo.getDeviceId()] }
    }

    /**
     * Taps the view with the given id on a freshly opened login screen and returns the activity of
     * the given type started next.
     */
    private fun <T : Activity> openFromLogin(id: Int, type: Class<T>): T {
        openLogin().findViewById<View>(id)!!.performClick()
        return app.next(type)
    }

    private fun openLogin(): LoginAccountActivity {
        app.launch()
        // RoomNavigator.login routes from the main activity to the login screen.
        RoomNavigator.login(app.next(MainActivity::class.java))
        return app.next(LoginAccountActivity::class.java)
    }

    /**
     * Fills the account and password fields and taps login. The caller checks the outcome.
     */
    private fun logIn(login: LoginAccountActivity, account: String, password: String) {
        login.findViewById<EditText>(R.id.account)!!.setText(account)
        login.findViewById<EditText>(R.id.password)!!.setText(password)
        login.findViewById<View>(R.id.login_button)!!.performClick()
    }
}

/*
 * Drives the final step of a third-party login for one activity: event-bus delivery of a
 * ThirdPartyUserInfo sends it to the register endpoint, and a good reply saves the user, runs the
 * success handling and broadcasts BoolEvent(true). Login outcome events go first to the optional
 * interceptor, which can consume them; otherwise success shows a toast and finishes the activity,
 * and failure shows a toast. Events are registered in the constructor, so the helper listens from
 * the moment it is created.
 */
package com.cylaria.abroad.shareLogin

import android.app.Activity
import android.databinding.ViewDataBinding
import com.cylaria.abroad.component.event.BoolEvent
import com.cylaria.abroad.component.event.UrlEvent
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.LoginResult
import com.cylaria.abroad.dongbysdk.core.framework.BaseLifecycleComponent
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback
import com.cylaria.abroad.dongbysdk.http.RequestManager
import com.cylaria.abroad.dongbysdk.http.RequestParams
import com.cylaria.abroad.dongbysdk.utils.JsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import org.greenrobot.eventbus.Subscribe
import java.io.IOException

class ThirdPartyLoginHelper(private val activity: Activity, private var callback: LoginEventInterceptor?) :
    BaseLifecycleComponent<ViewDataBinding>() {

    interface LoginEventInterceptor {
        fun handle(event: UrlEvent): Boolean
    }

    init {
        registerEvents()
    }

    @Subscribe
    fun requestUploadThirdPartData(userInfo: ThirdPartyUserInfo) {
        val params = RequestParams.newAsyncParams()
        // Each null field is sent as an empty string, so all six keys are always present in the
        // request.
        params.addParam("open_id", userInfo.openId ?: "")
        params.addParam("sex", userInfo.sex ?: "")
        params.addParam("nickname", userInfo.nickname ?: "")
        params.addParam("head_image", userInfo.headImage ?: "")
        params.addIntParam("register_type", userInfo.registerType)
        params.addParam("email", if (userInfo.email == null) "" else userInfo.email!!)

        params.clearSession()
        RequestManager.sendRequest(
            null,
            "/user/registerv5.php",
            params.withDialog().removeVerification(),
            object : HttpCallback {
                override fun onResponse(success: Boolean, result: String?, e: IOException?) {
                    // A transport failure (success false) shows nothing.
                    if (success) {
                        val loginResult = JsonUtils.fromJson(result, LoginResult::class.java)
                        val user = loginResult.user
                        if (loginResult.resultState && user != null) {
                            UserManager.saveUser(user)
                            // Called directly rather than through the bus, so the interceptor and
                            // the toast-and-finish path run before the broadcast below.
                            receiveLoginEvent(UrlEvent("LoginEvent.LOGIN_SUCCESS"))
                            postEvent(BoolEvent(true))
                        } else {
                            ToastUtils.showToastNow(loginResult.description)
                        }
                    }
                }
            })
    }

    @Subscribe
    fun receiveLoginEvent(urlEvent: UrlEvent) {
        // An interceptor returning true consumes the event; any URL other than the two below is
        // ignored.
        if (callback != null && callback!!.handle(urlEvent)) {
            return
        }

        when (urlEvent.url) {
            "LoginEvent.LOGIN_SUCCESS" -> {
                ToastUtils.showToast(ResourceUtils.getString(R.string.dengluchenggong))
                activity.finish()
            }

            "LoginEvent.LOGIN_FAILED" -> ToastUtils.showToastNow(ResourceUtils.getString(R.string.denglushibai))
        }
    }
}

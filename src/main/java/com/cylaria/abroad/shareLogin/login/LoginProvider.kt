/*
 * Both public entry points run the same WEIXIN profile request through Umeng's UMShareAPI and
 * differ only in where the result goes. login posts the result, or a failure event, on EventBus.
 * onUserInfoReceived hands the result to the caller and ignores failures. The request is made from
 * the last activity on BaseApplication's activity stack.
 */
package com.cylaria.abroad.shareLogin.login

import com.cylaria.abroad.component.event.UrlEvent
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.shareLogin.ThirdPartyUserInfo
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.greenrobot.eventbus.EventBus

/**
 * WeChat sign-in through Umeng: the WeChat user's profile becomes a ThirdPartyUserInfo.
 */
class LoginProvider {

    /**
     * Posts the user info on EventBus, where ThirdPartyLoginHelper registers it with the server.
     * A failed sign-in posts LoginEvent.LOGIN_FAILED.
     */
    fun login() {
        requestUserInfo({ EventBus.getDefault().post(it) }, {
            EventBus.getDefault().post(UrlEvent("LoginEvent.LOGIN_FAILED"))
        })
    }

    fun onUserInfoReceived(callback: (ThirdPartyUserInfo) -> Unit) {
        requestUserInfo(callback, {})
    }

    private fun requestUserInfo(onReceived: (ThirdPartyUserInfo) -> Unit, onFailed: () -> Unit) {
        // With no activity on that stack the method returns at once, and neither callback ever
        // runs.
        val activity = BaseApplication.activities.peekLast() ?: return
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
                val info = ThirdPartyUserInfo()
                // A key missing from data, or a null data map, leaves the matching field null.
                info.openId = data?.get("openid")
                info.nickname = data?.get("name")
                info.sex = data?.get("gender")
                info.headImage = data?.get("iconurl")
                // 7 is WeChat, as /user/accounts_binding.php is told
                info.registerType = 7
                onReceived(info)
            }

            override fun onError(platform: SHARE_MEDIA?, action: Int, error: Throwable?) {
                onFailed()
            }
        })
    }
}

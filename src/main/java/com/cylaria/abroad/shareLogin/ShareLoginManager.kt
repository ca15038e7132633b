/*
 * Holds the app-wide share and account-binding entry points, creating the share dialog, the
 * binding tips dialog and the login provider lazily on first use and reusing them afterwards.
 * Selecting an anchor passes it to the share dialog. checkBinding hands the login provider a
 * handler that, given user info with an openId, sends a binding request whose shared callback
 * turns the server reply into a toast, a bound event or the tips dialog. The share item list is
 * fixed at two entries that both use UmengShareHelper, differing only in icon and label.
 */
package com.cylaria.abroad.shareLogin

import com.cylaria.abroad.component.event.CodeEvent
import com.cylaria.abroad.component.model.AnchorBean
import com.cylaria.abroad.component.model.AnchorInfo
import com.cylaria.abroad.component.model.PlatformInfo
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback
import com.cylaria.abroad.dongbysdk.http.RequestManager
import com.cylaria.abroad.dongbysdk.http.RequestParams
import com.cylaria.abroad.dongbysdk.utils.JsonUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.shareLogin.login.LoginProvider
import com.cylaria.abroad.shareLogin.login.WechatBondTipsDialog
import org.greenrobot.eventbus.EventBus

object ShareLoginManager {
    private val providerLazy = lazy { WechatShareDialog() }
    private val loginControllerLazy = lazy { WechatBondTipsDialog() }
    private val loginProviderLazy = lazy { LoginProvider() }
    private val shareItems = arrayListOf<PlatformInfo<*>>(
            PlatformInfo(
                    UmengShareHelper::class.java,
                    R.mipmap.ic_wechat,
                    "分享至好友"
            ),
            (PlatformInfo(
                    UmengShareHelper::class.java,
                    R.mipmap.ic_wechat_circle,
                    "分享至朋友圈"
            ))
    )

    @JvmStatic
    fun onAnchorSelected(anchor: AnchorBean) {
        providerLazy.value.setShareInfo(anchor)
    }

    private val bindAccountCallback: HttpCallback = HttpCallback { success, result, e ->
        if (success) {
            val anchorInfo = JsonUtils.fromJson<AnchorInfo>(result, AnchorInfo::class.java)
            if (anchorInfo.resultState) {
                ToastUtils.showToastAgain(anchorInfo.description)
                // Type 1 tells subscribers that the binding succeeded.
                EventBus.getDefault().post(CodeEvent().apply {
                    type = 1
                })
            } else if (anchorInfo.resultCode == -1) {
                loginControllerLazy.value.showTips(anchorInfo.anchor?.nickName ?: "", anchorInfo.description ?: "")
            } else {
                ToastUtils.showToastNow(anchorInfo.description)
            }
        }
    }

    private fun bindAccountRequest(id: String) {
        RequestManager.sendRequest(
                null,
                "/user/accounts_binding.php",
                RequestParams.newAsyncParams().addIntParam("register_type", 7).addParam("open_id", id),
                bindAccountCallback
        )
    }

    @JvmStatic
    fun checkBinding() {
        loginProviderLazy.value.onUserInfoReceived {
            // User info without an openId sends no request.
            it.openId?.let { id ->
                bindAccountRequest(id)
            }
        }
    }

    @JvmStatic
    fun login2() {
        loginProviderLazy.value.login()
    }

    @JvmStatic
    fun getShareItems(): List<PlatformInfo<*>> {
        // Returns the same list instance on each call, not a copy.
        return shareItems
    }
}

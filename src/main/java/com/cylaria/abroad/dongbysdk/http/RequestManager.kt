package com.cylaria.abroad.dongbysdk.http

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper

import com.apkfuns.xprogressdialog.XProgressDialog
import com.cylaria.abroad.dongbysdk.R
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.FileDownloadCallback
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils
import com.umeng.analytics.MobclickAgent
import com.vise.log.a_2

import d.ab
import d.e_2
import d.f

import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * http请求处理，添加公共字段，处理返回结果
 */
object RequestManager {

    val mainHandler = Handler(Looper.getMainLooper())

    val currentKey=""

    private val dialogs = HashMap<String, LoadingDialog>()

    private val destroyedKeys = HashSet<String>()

    private val pendingCalls = HashMap<String, ArrayList<e_2>>()

    private var forceOffline = false

    init {
        EventBus.getDefault().register(this)
    }

     @JvmStatic
     fun getScheme(secure: Boolean):String{
        return "https://"
    }

    @JvmStatic
    private fun buildUrl(secure:Boolean, s:String):String{
        return getScheme(secure) + currentKey+s
    }

    @JvmStatic
    private fun buildUrlWithHost(host:String,secure: Boolean,s: String):String{
        return getScheme(secure) + host+s
    }

    @JvmStatic
    fun sendRequest(context: Context?, action: String, requestParams: RequestParams, callBack: HttpCallback):e_2{
        if(requestParams.isVerificationLogin()&& BaseApplication.instance.needsLogin()) {
            BaseApplication.instance.login(context)
        }
        val ck = getContextKey(context)
        if(requestParams.isNeedDialog()) showDialog(context)
        val call = sendActionRequest(action, requestParams)
        val rc = RequestCallback(callBack, ck)
        call.a(rc)
        if (ck != null) {
            var list = pendingCalls[ck]
            if (list == null) {
                list = arrayListOf()
                pendingCalls[ck] = list
            }
            list.add(call)
        }
        return call
    }

    @JvmStatic
    fun sendUrlRequest(url:String, requestParams: RequestParams, callBack: FileDownloadCallback):e_2{
        val rp=RequestParams.applyDefaults(requestParams)
        val call=HttpClient.newCall(url,rp)


        val rc=SimpleRequestCallback(callBack)
        call.a(rc)
        return call
    }

    @JvmStatic
    fun sendActionRequest(action:String,requestParams: RequestParams): e_2 {
        val host=requestParams.urlParams.get("setHost")
        val url=if(host==null) buildUrl(requestParams.cacheMode==RequestParams.CACHE,action)
                else buildUrlWithHost(host,requestParams.cacheMode==RequestParams.CACHE,action)

        val rp = RequestParams.applyDefaults(requestParams)
        return HttpClient.newCall(url,rp)

    }

    fun showDialog(context: Context?):String?{
        if(context!=null&&context is Activity){
            val ck = getContextKey(context)
            if(ck!=null) {
                var dialog = dialogs[ck]
                if (dialog == null) {
                    dialog = LoadingDialog(context!!)
                    dialog.setCancelable(false)
                    dialog.show()
                    dialogs.put(ck, dialog)
                } else if (!dialog.isShowing()) dialog.show()
            }
            return ck
        }else return null
    }

    // key is the class name plus the instance's toString, so each screen instance gets its own key
    @JvmStatic
    fun getContextKey(context: Context?): String? {
        var ck = context?.javaClass?.canonicalName
        if (ck != null) ck += context
        return ck
    }

    fun dismissForContext(context: Context?) {
        if(context != null  && context is Activity) {
            dismissDialog(getContextKey(context))
        }
    }

    private fun dismissDialog(ck:String?){
        if(ck!=null) dialogs[ck]?.dismiss()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverActivityDestroyLifeEvent(event: ActivityDestroyEvent) {
        val ck = event.contextKey
        if (ck != null) {
            dialogs[ck]?.dismiss()
            dialogs.remove(ck)
            destroyedKeys.add(ck)
            pendingCalls[ck]?.forEach {
                if (it.c().not()) {
                    it.b()
                }
            }
            pendingCalls.remove(ck)
            val pcs = pendingCalls[ck]
            if (pcs == null || pcs.isEmpty()) {
                destroyedKeys.remove(ck)
            }
        }
    }

    @JvmStatic
    fun enableForceOffline() {
        forceOffline = true
    }

    class ActivityDestroyEvent(val contextKey: String?)

    class RequestCallback(private val callback: HttpCallback, private val contextKey: String?) : f {
        override fun a(call: e_2, exception: IOException) {
            removeCall(call)
            if (shouldSkip().not()) {
                a_2.a(exception)
                mainHandler.post {
                    dismissDialog(contextKey)
                    callback.onResult(false, null, exception)
                }
            }
        }

        override fun a(call: e_2, response: ab?) {
            removeCall(call)
            if (shouldSkip().not()) {
                dismissDialog(contextKey)
                val body = response?.e()?.e()
                val s = body?.let { String(it.toByteArray(), Charsets.UTF_8) }
                mainHandler.post {
                    callback.onResult(true, s, null)
                }
            }
        }

        private fun removeCall(call: e_2?) {
            if (contextKey != null) {
                if (call != null) {
                    pendingCalls[contextKey]?.remove(call)
                }
            }
        }

        // results for destroyed screens, or any result once offline is forced, are dropped
        private fun shouldSkip(): Boolean {
            var result: Boolean
            if (contextKey != null && destroyedKeys.contains(contextKey)) {
                result = true
                val pcs = pendingCalls[contextKey]
                if (pcs == null || pcs.isEmpty()) {
                    destroyedKeys.remove(contextKey)
                }
            } else {
                result = false
            }
            if (forceOffline) {
                result = true
            }
            return result
        }
    }

    class SimpleRequestCallback(private val callback: FileDownloadCallback) : f {
        override fun a(call: e_2, exception: IOException) {
            a_2.a(exception)
            mainHandler.post {
                callback.onResult(false, null, exception)
            }
        }

        override fun a(call: e_2, response: ab?) {
            callback.onResult(true, response, null)

        }

    }

    class LoadingDialog(context: Context) : XProgressDialog(context, ResourceUtils.getString3(R.string.zhengzaijiazai), 1) {

        private var STATE_PENDING = 0
        private val STATE_SHOWN = 1
        private val STATE_DISMISSED = 2

        private var state = STATE_DISMISSED

        // the dialog only appears once the delay timer has run out
        override fun show() {
            if (state != STATE_SHOWN) {
                showDelayTimer.cancel()
                showDelayTimer.start()
                state = STATE_PENDING
            }
        }

        private val showDelayTimer = object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                showNow()
            }
        }

        override fun onBackPressed() {
            dismiss()
        }

        override fun isShowing(): Boolean {
            return state == STATE_PENDING || state == STATE_SHOWN
        }

        override fun dismiss() {
            showDelayTimer.cancel()
            if (state == STATE_SHOWN) {
                super.dismiss()
            }
            state = STATE_DISMISSED
        }

        private fun showNow() {
            state = STATE_SHOWN
            try {
                super.show()
            } catch (e: Exception) {
                MobclickAgent.reportError(BaseApplication.appComponent as Context, e)
            }
        }

    }

}

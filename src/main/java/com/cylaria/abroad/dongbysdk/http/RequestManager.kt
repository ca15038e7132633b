/*
 * Sends HTTP calls through HttpClient after RequestParams.applyDefaults fills the common fields,
 * and hands results back on the main thread. sendRequest may first start login, shows a delayed
 * LoadingDialog for an Activity when asked, then enqueues the call and lists it under the screen's
 * context key. An ActivityDestroyEvent, received on the main thread through EventBus, drops that
 * key's dialog, cancels its listed calls and marks the key so RequestCallback discards their
 * results; forceOffline discards every RequestCallback result. pendingCalls and destroyedKeys are
 * shared with OkHttp worker threads and touched only under the pendingCalls lock.
 */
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

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * http请求处理，添加公共字段，处理返回结果
 */
object RequestManager {

    /**
     * Posts results to the UI thread, because OkHttp runs Callback methods on its worker threads.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    // The API host (host[:port]); set at start from the server_host setting
    @JvmStatic
    var currentKey=""

    /**
     * One LoadingDialog per context key, reused across requests; an entry is removed only by a
     * destroy event.
     */
    private val dialogs = HashMap<String, LoadingDialog>()

    /**
     * Keys of destroyed screens that still had listed calls; results for these keys are dropped.
     */
    private val destroyedKeys = HashSet<String>()

    /**
     * In-flight calls per context key; each callback removes its own.
     */
    private val pendingCalls = HashMap<String, ArrayList<Call>>()

    private var forceOffline = false

    /**
     * Runs on first use of the object, so destroy events posted before then are not received.
     */
    init {
        EventBus.getDefault().register(this)
    }

     @JvmStatic
     fun getScheme(secure: Boolean):String{
        return "https://"
    }

    /**
     * No separator is added between currentKey and the action, so the action must start with its
     * own slash.
     */
    @JvmStatic
    private fun buildUrl(secure:Boolean, s:String):String{
        return getScheme(secure) + currentKey+s
    }

    @JvmStatic
    private fun buildUrlWithHost(host:String,secure: Boolean,s: String):String{
        return getScheme(secure) + host+s
    }

    @JvmStatic
    fun sendRequest(context: Context?, action: String, requestParams: RequestParams, callBack: HttpCallback):Call{
        // The request is still sent straight after, without waiting for login to finish.
        if(requestParams.isVerificationLogin()&& BaseApplication.instance.needsLogin()) {
            BaseApplication.instance.login(context)
        }
        val ck = getContextKey(context)
        if(requestParams.isNeedDialog()) showDialog(context)
        val call = sendActionRequest(action, requestParams)
        val rc = RequestCallback(callBack, ck)
        // pendingCalls and destroyedKeys are shared with the worker threads' callbacks, so they
        // are only touched under this lock; a quick result waits here until its call is listed.
        synchronized(pendingCalls) {
            call.enqueue(rc)
            // Calls with no key are never listed, so destroy events cannot cancel them.
            if (ck != null) {
                var list = pendingCalls[ck]
                if (list == null) {
                    list = arrayListOf()
                    pendingCalls[ck] = list
                }
                list.add(call)
            }
        }
        return call
    }

    /**
     * Takes a full URL; there is no dialog and no listing, and destroy events or forceOffline
     * never affect it.
     */
    @JvmStatic
    fun sendUrlRequest(url:String, requestParams: RequestParams, callBack: FileDownloadCallback):Call{
        val rp=RequestParams.applyDefaults(requestParams)
        val call=HttpClient.newCall(url,rp)


        val rc=SimpleRequestCallback(callBack)
        call.enqueue(rc)
        return call
    }

    /**
     * A setHost url param replaces currentKey as the host; applyDefaults edits requestParams in
     * place before the call is built.
     */
    @JvmStatic
    fun sendActionRequest(action:String,requestParams: RequestParams): Call {
        val host=requestParams.urlParams.get("setHost")
        val url=if(host==null) buildUrl(requestParams.cacheMode==RequestParams.CACHE,action)
                else buildUrlWithHost(host,requestParams.cacheMode==RequestParams.CACHE,action)

        val rp = RequestParams.applyDefaults(requestParams)
        return HttpClient.newCall(url,rp)

    }

    /**
     * Only an Activity gets a dialog; any other context returns null. A dialog already pending or
     * up is left alone, so its delay timer is not restarted by a second request.
     */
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
        // canonicalName is null for anonymous and local classes, giving a null key, so such a
        // context gets no dialog and no tracking.
        var ck = context?.javaClass?.canonicalName
        if (ck != null) ck += context
        return ck
    }

    fun dismissForContext(context: Context?) {
        if(context != null  && context is Activity) {
            dismissDialog(getContextKey(context))
        }
    }

    /**
     * The dialog stays in dialogs so the next showDialog for the key reuses it.
     */
    private fun dismissDialog(ck:String?){
        if(ck!=null) dialogs[ck]?.dismiss()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverActivityDestroyLifeEvent(event: ActivityDestroyEvent) {
        val ck = event.contextKey
        if (ck != null) {
            dialogs[ck]?.dismiss()
            dialogs.remove(ck)
            synchronized(pendingCalls) {
                // The key is marked before cancelling and under the callbacks' own lock, so each
                // cancelled call's onFailure sees the mark and is dropped.
                destroyedKeys.add(ck)
                pendingCalls[ck]?.forEach {
                    if (it.isCanceled().not()) {
                        it.cancel()
                    }
                }
                // Calls still pending keep the key in destroyedKeys until their cancelled results
                // have been skipped.
                val pcs = pendingCalls[ck]
                if (pcs == null || pcs.isEmpty()) {
                    destroyedKeys.remove(ck)
                    pendingCalls.remove(ck)
                }
            }
        }
    }

    /**
     * Afterwards every RequestCallback result is dropped, including its dialog dismissal.
     */
    @JvmStatic
    fun enableForceOffline() {
        forceOffline = true
    }

    class ActivityDestroyEvent(val contextKey: String?)

    class RequestCallback(private val callback: HttpCallback, private val contextKey: String?) : Callback {
        override fun onFailure(call: Call, exception: IOException) {
            // Removed before shouldSkip, which clears the destroyed mark only when the list is
            // empty; in the reverse order the last cancelled call would leave the key marked.
            removeCall(call)
            if (shouldSkip().not()) {
                a_2.a(exception)
                mainHandler.post {
                    dismissDialog(contextKey)
                    callback.onResponse(false, null, exception)
                }
            }
        }

        /**
         * OkHttp calls this for any HTTP status, so error statuses also arrive as success.
         */
        override fun onResponse(call: Call, response: Response?) {
            removeCall(call)
            if (shouldSkip().not()) {
                // Read on the worker thread since string() reads the stream; a missing response or
                // body passes null as success.
                val body = response?.body()?.string()
                val s = body?.let { String(it.toByteArray(), Charsets.UTF_8) }
                mainHandler.post {
                    dismissDialog(contextKey)
                    callback.onResponse(true, s, null)
                }
            }
        }

        private fun removeCall(call: Call?) {
            if (contextKey != null) {
                if (call != null) {
                    synchronized(pendingCalls) { pendingCalls[contextKey]?.remove(call) }
                }
            }
        }

        // results for destroyed screens, or any result once offline is forced, are dropped
        private fun shouldSkip(): Boolean {
            var result: Boolean
            synchronized(pendingCalls) {
                if (contextKey != null && destroyedKeys.contains(contextKey)) {
                    result = true
                    val pcs = pendingCalls[contextKey]
                    // An empty list means this was the key's last outstanding call, so the key is
                    // unmarked.
                    if (pcs == null || pcs.isEmpty()) {
                        destroyedKeys.remove(contextKey)
                    }
                } else {
                    result = false
                }
            }
            if (forceOffline) {
                result = true
            }
            return result
        }
    }

    /**
     * Failures are posted to the main thread, but a success hands the unread Response over
     * directly on the worker thread.
     */
    class SimpleRequestCallback(private val callback: FileDownloadCallback) : Callback {
        override fun onFailure(call: Call, exception: IOException) {
            a_2.a(exception)
            mainHandler.post {
                callback.onResult(false, null, exception)
            }
        }

        override fun onResponse(call: Call, response: Response?) {
            callback.onResult(true, response, null)

        }

    }

    /**
     * Appears only after a 2000 ms delay, so a request that ends sooner shows nothing.
     */
    class LoadingDialog(context: Context) : XProgressDialog(context, ResourceUtils.getString(R.string.zhengzaijiazai), 1) {

        /**
         * state starts dismissed, is pending while the timer runs, and becomes shown once it
         * fires.
         */
        private var STATE_PENDING = 0
        private val STATE_SHOWN = 1
        private val STATE_DISMISSED = 2

        private var state = STATE_DISMISSED

        // the dialog only appears once the delay timer has run out
        override fun show() {
            // While pending this restarts the wait; while shown it does nothing.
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

        /**
         * Back always dismisses, even though showDialog sets the dialog non-cancelable.
         */
        override fun onBackPressed() {
            dismiss()
        }

        override fun isShowing(): Boolean {
            return state == STATE_PENDING || state == STATE_SHOWN
        }

        /**
         * Cancelling the timer keeps a pending dialog from appearing; super.dismiss runs only if
         * it was shown.
         */
        override fun dismiss() {
            showDelayTimer.cancel()
            if (state == STATE_SHOWN) {
                super.dismiss()
            }
            state = STATE_DISMISSED
        }

        /**
         * state is set to shown before super.show, so it stays shown if show throws; the exception
         * goes to MobclickAgent.reportError instead of propagating.
         */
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

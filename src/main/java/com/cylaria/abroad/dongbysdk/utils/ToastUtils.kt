/*
 * Keeps one Toast per context key from RequestManager, so a new message replaces the text of the
 * toast already built for that screen. Messages run on the UI thread of the last entry in
 * BaseApplication.activities. An ActivityDestroyEvent received over EventBus removes that key's
 * toast. The four public show methods behave the same.
 */
package com.cylaria.abroad.dongbysdk.utils

import android.app.Activity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.cylaria.abroad.dongbysdk.R
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.http.RequestManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * <p>
 * 说明：这里做单例toast弹出的控制
 * </p>
 */
object ToastUtils {

    private val toastCache = HashMap<String, Toast>()

    private class ToastRunnable internal constructor(private val activity: Activity, private val message: String) : Runnable {
        private fun inflateToastView(toast: Toast, activity: Activity): Toast {
            val layoutT = LayoutInflater.from(activity).inflate(R.layout.layout_toast, null)

            toast.view = layoutT
            return toast

        }

        // Only a TextView layout root gets the text; any other root keeps the layout's own
        // content.
        private fun setToastText(toast: Toast, text: String) {
            (toast.view as? TextView)?.text = text

        }

        override fun run() {
            // Without a context key nothing is cached or shown.
            val key = RequestManager.getContextKey(activity) ?: return
            val toast = toastCache[key] ?: inflateToastView(Toast(activity), activity)
            toastCache[key] = toast
            setToastText(toast, message)
            toast.show()
        }
    }

    /**
     * Runs on first use of the object, so destroy events before then are not received.
     */
    init {
        EventBus.getDefault().register(this)
    }

    @JvmStatic
    fun showToast(text: String?) {
        text?.let {  showToastOnUi(it) }
    }

    @JvmStatic
    fun showToastNow(text: String?){
        text?.let {  showToastOnUi(it) }
    }

    @JvmStatic
    fun showToastLater(text: String?){
        text?.let {  showToastOnUi(it) }
    }

    @JvmStatic
    fun showToastAgain(text: String?){
        text?.let {  showToastOnUi(it) }
    }

    private fun showToastOnUi(message: String) {
        // Null and empty messages are dropped, as is any message while no activity is tracked.
        if (message.isEmpty()){
            return
        }
        BaseApplication.activities.peekLast()?.let { top ->
            val runnable = ToastRunnable(top as Activity, message)
            top.runOnUiThread(runnable)
        }

    }

    @Subscribe
    fun receiverActivityDestroyLifeEvent(event: RequestManager.ActivityDestroyEvent) {
        event.contextKey?.let {
            toastCache.remove(it)
        }
    }

}

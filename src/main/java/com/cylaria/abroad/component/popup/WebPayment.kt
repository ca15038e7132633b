/*
 * Pays through a web page. handlePaymentOrder either shows a limit toast or opens WebActivity with
 * the order's prepayId and a new PayJsBridge. The page reports back through the bridge's result
 * method, which posts a PayResult and closes the page.
 */
package com.cylaria.abroad.component.popup

import android.app.Activity
import android.webkit.JavascriptInterface
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.event.PayResult
import com.cylaria.abroad.component.model.PayChannel
import com.cylaria.abroad.component.model.PayOrder
import com.cylaria.abroad.component.widget.WebActivity
import com.cylaria.abroad.dongbysdk.utils.AmountUtils
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.lang.ref.SoftReference

class WebPayment constructor(activity: Activity, paymentBean: PayChannel) : BasePayment<PayOrder>(activity,paymentBean) {

    class PayJsBridge : WebActivity.WebJsProvider {

        /**
         * Set by getJsCallDispatcher to the activity passed in, so result can later close it
         * without holding a strong reference.
         */
        var weak: SoftReference<Activity?>? = null
        override fun getName(): String
            = "pay"

        override fun getJsCallDispatcher(activity: Activity?): Any {
            this.weak = SoftReference(activity)
            return this
        }

        @JavascriptInterface
        fun result(resultCode: Int, b: String?) {
            // The event is posted before any null check, so listeners get it even when the
            // activity is gone. The toast and finish run on the UI thread because
            // JavascriptInterface calls arrive on another thread.
            EventBus.getDefault().post(PayResult(resultCode))
            if (weak == null) {
                return
            }
            val activity: Activity? = weak!!.get()
            if (activity != null) {
                activity.runOnUiThread(Runnable {
                    ToastUtils.showToastNow(b)
                    weak?.get()?.finish()
                })
            }
        }
    }

    private var order: PayOrder? = null
    private var prepayId: String? = ""
    override fun init(): String {
        return paymentBean.createOrderUrl?:""
    }

    override fun handlePaymentOrder(order: PayOrder) {
        // A positive limitLeft stops the payment: the amount is converted with AmountUtils and
        // shown in the toast, and no page opens.
        if (order.limitLeft > 0) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.jintiandeedubuzu_shengyu_shuliang, AmountUtils.toFloatAmount(AmountUtils.toAmount(order.limitLeft))))
        } else {
            this.order = order
            prepayId = order.prepayId
            openPayPage(order.prepayId)
        }
    }

    private fun openPayPage(s: String?) {
        WebActivity.launchWithProvider(activity, s, paymentBean.name, PayJsBridge())
    }

}

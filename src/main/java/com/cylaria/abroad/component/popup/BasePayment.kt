/*
 * Base for payment channels. A subclass gets the host activity and the channel, returns a string
 * from init, and receives an order of its own type T in handlePaymentOrder. Results go out as
 * PayResult events on the default EventBus.
 */
package com.cylaria.abroad.component.popup

import android.app.Activity
import android.content.Intent
import com.cylaria.abroad.component.event.PayResult
import com.cylaria.abroad.component.model.PayChannel
import com.cylaria.abroad.component.model.PayOrder
import com.cylaria.abroad.component.model.ProductBean
import com.cylaria.abroad.dongbysdk.core.framework.MessageReceiver
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BasePayment<T: PayOrder>(
        protected val activity: Activity,
        protected val paymentBean: PayChannel) : MessageReceiver() {

    // The order type given by the subclass as the generic argument
    val orderType: Type
        get() {
            // Reads the type argument of the direct superclass, so WebPayment yields PayOrder. The
            // cast needs the subclass to extend BasePayment with a concrete type argument.
            val parametricType = javaClass.genericSuperclass as ParameterizedType
            return parametricType.actualTypeArguments[0]
        }

    open val goods: ArrayList<ProductBean>?
        get() = paymentBean.goods

    protected fun postSimpleTask(result: PayResult) {
        EventBus.getDefault().post(result)
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    abstract fun init(): String
    abstract fun handlePaymentOrder(order: T)
}

/*
 * Picks a payment handler for a channel by trying up to three sources in order: a primary factory,
 * then a fallback provider fetched from the route service when the object is first initialised,
 * then a web payment when the channel has an order-creation URL.
 */
package com.cylaria.abroad.component.utils

import android.app.Activity
import com.cylaria.abroad.component.model.PayChannel
import com.cylaria.abroad.component.popup.BasePayment
import com.cylaria.abroad.component.popup.PopupFactory
import com.cylaria.abroad.component.popup.PopupProvider
import com.cylaria.abroad.component.popup.WebPayment

object PayManager {
    @JvmStatic
    fun getPayHandler(activity: Activity, channel: PayChannel): BasePayment<*>? {
        // Each source is asked only when the one before returned null; the result is null when no
        // source applies.
        var handler = primaryPayService?.createPayment(activity, channel)
        if (handler == null) {
            handler = fallbackPayService?.createPayment(activity, channel)
            // The web payment is the last choice and needs createOrderUrl; without that URL the
            // result stays null.
            if (handler == null && channel.createOrderUrl != null) {
                handler = WebPayment(activity, channel)
            }
        }
        return handler
    }

    private var primaryPayService: PopupFactory? = null
    private var fallbackPayService: PopupProvider? = null

    init {
        // A null from the lookup leaves the fallback unset, and getPayHandler then skips it.
        fallbackPayService = RoomNavigator.getService("/pay/service") as PopupProvider?
    }
}

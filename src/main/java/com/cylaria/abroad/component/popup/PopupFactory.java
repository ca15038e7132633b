/*
 * Single-method factory that builds a BasePayment for an Activity and a PayChannel.
 */
package com.cylaria.abroad.component.popup;

import android.app.Activity;

import com.cylaria.abroad.component.model.PayChannel;

public interface PopupFactory {
    BasePayment createPayment(Activity activity, PayChannel style);
}

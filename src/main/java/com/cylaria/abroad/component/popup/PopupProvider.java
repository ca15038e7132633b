/*
 * ARouter provider that builds a BasePayment for an Activity and a PayChannel. One overload also
 * takes an extra untyped argument.
 */
package com.cylaria.abroad.component.popup;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cylaria.abroad.component.model.PayChannel;

public interface PopupProvider extends IProvider {
    BasePayment createPayment(Activity activity, PayChannel channel);

    BasePayment createPayment(Activity activity, PayChannel channel, Object other);
}

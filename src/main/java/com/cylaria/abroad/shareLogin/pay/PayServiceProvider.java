/*
 * Supplies payment objects per channel for the "/pay/service" route. The two-argument
 * createPayment returns an AliPayService only when the channel alias equals "aliPay" and null
 * otherwise. The three-argument form always returns null, and init does nothing.
 */
package com.cylaria.abroad.shareLogin.pay;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.model.PayChannel;
import com.cylaria.abroad.component.popup.BasePayment;
import com.cylaria.abroad.component.popup.PopupProvider;

@Route(path = "/pay/service")
public class PayServiceProvider implements PopupProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public BasePayment createPayment(Activity activity, PayChannel payChannel) {
        return "aliPay".equals(payChannel.getAlias()) ? new AliPayService(activity, payChannel) : null;
    }

    @Override
    public BasePayment createPayment(Activity activity, PayChannel payChannel, Object ignore) {
        return null;
    }
}

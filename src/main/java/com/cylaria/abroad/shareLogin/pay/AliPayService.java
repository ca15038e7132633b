/*
 * init gives BasePayment the channel's create-order address, never null. handlePaymentOrder at
 * once posts a PayResult through the base class's task path, with code 1 or 0.
 */
package com.cylaria.abroad.shareLogin.pay;

import android.app.Activity;

import com.cylaria.abroad.component.event.PayResult;
import com.cylaria.abroad.component.model.PayChannel;
import com.cylaria.abroad.component.model.PayOrder;
import com.cylaria.abroad.component.popup.BasePayment;

/**
 * Stand-in for Alipay payment: the Alipay SDK is not served and billing is not rebuilt. An order
 * is answered unpaid (PayResult 0, failed) unless a test has called setPaid(true).
 */
public class AliPayService extends BasePayment<PayOrder> {
    /**
     * Static, so one setting applies to every instance until it is set again.
     */
    private static boolean paid = false;

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public AliPayService(Activity activity, PayChannel payChannel) {
        super(activity, payChannel);
    }

    @Override
    public String init() {
        // The order is created at the channel's own address, as for web payments.
        return getPaymentBean().getCreateOrderUrl() == null ? "" : getPaymentBean().getCreateOrderUrl();
    }

    @Override
    public void handlePaymentOrder(PayOrder order) {
        // The order's contents are not read here.
        postSimpleTask(new PayResult(paid ? 1 : 0));
    }
}

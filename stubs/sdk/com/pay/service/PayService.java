/*
 * Stand-in for the billing SDK's pay service (com.pay.service.PayService), the WeChat payment: no
 * payment can be made here, so every request answers unpaid through FailListener.onFail(). When a
 * test's own call has set payments paid (com.pay.api.PayApi.setPaidForTest), the order is paid
 * through PayApi and the result reaches the pay listener the app registered, as WeChat's pay result
 * screen hands it on.
 */
package com.pay.service;

import android.content.Context;

import com.pay.api.PayApi;
import com.pay.iap.PayListener;
import com.pay.iap.PayManager;
import com.pay.listener.FailListener;

public final class PayService {
    public static final PayService instance = new PayService();

    private PayService() {
    }

    public void startPay(Context context, PayRequest request, FailListener listener) {
        PayApi.instance.pay(null, request.prepayId, () -> {
            PayListener payListener = PayManager.Companion.getPayListener();
            if (payListener != null) {
                payListener.onPaySuccess();
            }
            return null;
        }, message -> {
            if (listener != null) {
                listener.onFail();
            }
            return null;
        }, null);
    }
}

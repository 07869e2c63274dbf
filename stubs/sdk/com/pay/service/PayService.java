/*
 * Stand-in for the billing SDK's pay service (com.pay.service.PayService): no payment can be made
 * here, so every request answers unpaid through FailListener.onFail().
 */
package com.pay.service;

import android.content.Context;

import com.pay.listener.FailListener;

public final class PayService {
    public static final PayService instance = new PayService();

    private PayService() {
    }

    public void startPay(Context context, PayRequest request, FailListener listener) {
        if (listener != null) {
            listener.onFail();
        }
    }
}

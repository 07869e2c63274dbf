/*
 * Stand-in for the billing SDK's pay entry (com.pay.api.PayApi): no payment can be made here, so
 * every payment answers "unpaid" through the failure callback. Only a test's own call to
 * setPaidForTest(true) makes the next payments answer paid. The orders paid here (by the order id
 * the app pays, its prepay id) are what the payment service tells the VIP service: isPaid(orderId).
 */
package com.pay.api;

import android.app.Activity;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PayApi {
    public static final PayApi instance = new PayApi();

    private static boolean paidForTest;
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

    private PayApi() {
    }

    /** Tests only: whether the following payments answer paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Whether the payment for this order went through. */
    public static boolean isPaid(String orderId) {
        return PAID.contains(orderId);
    }

    public void pay(Activity activity, String prepayId, Function0<?> onSuccess, Function1<? super String, ?> onFail, Function0<?> onCancel) {
        if (paidForTest) {
            PAID.add(prepayId);
            onSuccess.invoke();
        } else {
            onFail.invoke("unpaid");
        }
    }
}

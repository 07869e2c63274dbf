/*
 * Stand-in for the billing SDK's in-app pay manager (com.pay.iap.PayManager): it only keeps the
 * listener the app registers; nothing here ever reports a payment.
 */
package com.pay.iap;

public final class PayManager {
    public static final Companion Companion = new Companion();

    private static PayListener payListener;

    public static final class Companion {
        private Companion() {
        }

        public void setPayListener(PayListener listener) {
            payListener = listener;
        }

        public PayListener getPayListener() {
            return payListener;
        }
    }
}

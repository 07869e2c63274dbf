/* Stand-in for the billing SDK's in-app pay listener (com.pay.iap.PayListener). */
package com.pay.iap;

public interface PayListener {
    void onPaySuccess();

    void onPayFail(String message);
}

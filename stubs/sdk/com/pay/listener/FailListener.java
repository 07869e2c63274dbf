/* Stand-in for the billing SDK's failure listener (com.pay.listener.FailListener). */
package com.pay.listener;

public interface FailListener {
    void onFailWithToast();

    void onFail();
}

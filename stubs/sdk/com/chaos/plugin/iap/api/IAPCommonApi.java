/* Stand-in for the in-app purchase plugin's API (com.chaos.plugin.iap.api.IAPCommonApi): the callback type the app passes. */
package com.chaos.plugin.iap.api;

import com.chaos.plugin.iap.model.IAPResult;

public final class IAPCommonApi {
    private IAPCommonApi() {
    }

    public interface IAPCallback {
        void onResult(IAPResult result);
    }
}

/* Stand-in for the CSJ (Pangolin, com.bytedance.sdk.openadsdk) ad SDK: init succeeds, nothing is ever loaded. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static volatile boolean initialized;

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        initialized = true;
        if (callback != null) {
            callback.success();
        }
    }
}

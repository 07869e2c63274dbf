// Stands in for Huawei ML Kit's com.huawei.hms.mlsdk.common.MLApplication (not on Maven Central):
// keeps the settings the app hands over; no Huawei service is reached.
package com.huawei.hms.mlsdk.common;

import android.content.Context;

public class MLApplication {
    private static MLApplication instance;

    private final Context context;
    private String apiKey;
    private int userRegion;

    private MLApplication(Context context) {
        this.context = context;
    }

    public static synchronized MLApplication initialize(Context context) {
        if (instance == null) {
            instance = new MLApplication(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static synchronized MLApplication getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MLApplication is not initialized");
        }
        return instance;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setUserRegion(int userRegion) {
        this.userRegion = userRegion;
    }
}

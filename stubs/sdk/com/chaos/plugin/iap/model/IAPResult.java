/* Stand-in for the in-app purchase plugin's result model (com.chaos.plugin.iap.model.IAPResult). */
package com.chaos.plugin.iap.model;

import java.util.Collections;
import java.util.Map;

public final class IAPResult {
    private final boolean success;
    private final String message;
    private final Map<String, Object> data;

    private IAPResult(boolean success, String message, Map<String, Object> data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public static IAPResult success() {
        return new IAPResult(true, "", Collections.emptyMap());
    }

    public static IAPResult success(Map<String, Object> data) {
        return new IAPResult(true, "", data);
    }

    public static IAPResult fail(String message) {
        return new IAPResult(false, message, Collections.emptyMap());
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, Object> getData() {
        return data;
    }
}

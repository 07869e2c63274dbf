package com.base.config.runtime;

import app.shield.sdk.device.DeviceIdProvider;
import sdk.base.app.AppContext;

/** Run-time facts of this app process: debug build or not, and the process name. */
public final class AppConfig {
    private AppConfig() {
    }

    public static boolean isDebug() {
        return AppContext.isDebuggable();
    }

    public static String getProcessName() {
        return DeviceIdProvider.getProcessName();
    }
}

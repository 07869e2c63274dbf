/*
 * Reads the "enable" key of "jpush_logger_c.prop": true only when it equals 1, which is also the
 * default.
 */
package com.app.push;

import app.cloud.config.SyncApi;

public class JPushLoggerConfig {
    public static boolean isEnabled() {
        return SyncApi.getIntOr("jpush_logger_c.prop", "enable", 1) == 1;
    }
}

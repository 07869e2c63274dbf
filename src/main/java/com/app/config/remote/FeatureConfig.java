/*
 * Reads feature flags, numbers and strings from remote config by key, each with a local default.
 * Numeric values outside an accepted range are replaced, and empty remote strings fall back to app
 * resources.
 */
package com.app.config.remote;

import app.cloud.config.SyncApi;
import sdk.base.app.AppContext;

public class FeatureConfig {
    public static boolean isFeatureEnabled() {
        // True only when the remote value is exactly 1; the default 0 gives false.
        return SyncApi.getIntByKey("XEg5tv",0)==1;
    }

    public static String getConfigString(String defaultp) {
        return SyncApi.getString("7GuHGt4", defaultp);
    }

    public static String getLocalizedString(int RID) {
        String STR1 = AppContext.getContext().getString(RID);

        String STR2 = SyncApi.getString("TGd10VC", STR1);

        // A null or empty remote value falls back to the resource string.
        return STR2 != null && !STR2.isEmpty() ? STR2 : STR1;
    }

    public static int getRetryCount() {
        int count = SyncApi.getIntByKey("lanbxG7", 3);

        // A value outside 0 to 10 gives 0, not the default 3; for example, 12 gives 0.
        if (count < 0 || count > 10) {
            return 0;
        }
        return count;
    }

    public static boolean isTestMode() {
        int MODE = SyncApi.getIntByKey("VznRCj",0);

        return MODE != 0;
    }

    public static boolean isSpecialChannel() {
        boolean Channel = AppContext.getChannel().equals("479016");

        // The local default depends on the channel: 1 for channel "479016", otherwise 0. Any
        // non-zero remote value counts as true.
        int speChannel =  SyncApi.getIntByKey("jHa0T7J",Channel? 1 : 0);

        return speChannel != 0;
    }

    public static long getTimeoutMillis() {
        long timeout = SyncApi.getLong("AGs1Cy7", 5000);

        // Accepts 3000 to 15000 inclusive; for example, 20000 gives 5000.
        if (timeout < 3000 || timeout > 15000) {
            // 异常值回退到默认
            return 5000;
        }
        return timeout;
    }

    public static String getResourceString(int resId) {
        String def = AppContext.getContext().getString(resId);

        String dynamicValue = SyncApi.getString("uGffLfM", def);

        // A null or empty remote value falls back to the resource string.
        return dynamicValue != null && !dynamicValue.isEmpty() ? dynamicValue : def;
    }

    public static long getRequestTimeout() {
        long timeout = SyncApi.getLong("gGFW28p", 5000);

        // The same 3000 to 15000 inclusive range as getTimeoutMillis, under a different key.
        if (timeout < 3000 || timeout > 15000) {
            // 异常值回退到默认
            return 5000;
        }
        return timeout;
    }

    public static boolean isLogEnabled() {
        int logOpen = SyncApi.getIntByKey("2r9k2k", 0);

        return logOpen != 0;
    }

    public static boolean isLegacyMode() {
        return false;
    }
}

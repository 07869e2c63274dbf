/*
 * Static, process-wide ad state with getters and a debug switch; shouldSkipAds combines that
 * switch with a flag read from AdBlockingGate.
 */
package sdk.ads.core.api;

import strings.codec.table.StringTable;
import sdk.base.app.AppContext;
import sdk.ads.core.data.DataTable;
import sdk.core.internal.config.AdBlockingGate;

import android.content.Context;

// 全域的廣告狀態：Context、Debug 模式、初始化狀態與 `AdInfo`
// Debug 模式預設為 true

public class AdSdk {
    static {
        StringTable.init("");
        StringTable.init("");
        StringTable.init("");
    }

    public static Context appContext;
    public static AdInfo adInfo;
    /**
     * This class never sets initialized, appContext or adInfo, so they stay false and null until
     * assigned elsewhere.
     */
    public static boolean initialized = false;
    public static boolean debugMode = true;

    public static AdInfo getAdInfo() {
        return adInfo;
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setDebugMode(boolean debugMode) {
        AdSdk.debugMode = debugMode;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void logMessage(String str) {
        DataTable.reloadIfKeyMatches(str);
    }

    /**
     * 非 Debug 模式且 `ToggleStore` 的旗標開啟時跳過廣告
     */
    public static boolean shouldSkipAds() {
        // While debugMode is true the gate is never queried, because && stops at the first false
        // operand.
        return !debugMode && AdBlockingGate.getInstance(AppContext.getContext()).isFlagOn();
    }

}

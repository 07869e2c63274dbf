/*
 * Fallback push client that decides availability from app state, the SDK level and, when Google
 * Play services are present, a cached integer preference. isPushEnabled simply mirrors
 * isAvailable, while the registration id, fallback token and config accessors return null or
 * false.
 */
package sdk.service.push;

import strings.codec.table.StringTable;

import sdk.base.app.AppContext;
import sdk.core.app.prefs.PrefCacheManager;
import app.shield.sdk.device.DeviceChecker;
import strings.StringDecoder;

import android.os.Build;

/**
 * Push Client default
 */
public class PushClientDefault implements PushClient {
    public static final byte[] EMPTY_BYTES = {};

    @Override
    public String getAppId2() {
        return StringDecoder.decode(EMPTY_BYTES);
    }

    @Override
    public boolean isAvailable() {
        // Background restriction blocks push only when FCM is not enabled as well.
        if(AppContext.isBackgroundRestricted() && !AppContext.isFcmEnabled()){
            return false;
        }
        // 需要Android 8.0及以上
        if (Build.VERSION.SDK_INT < 26) return false;

        // Without GMS the client counts as available once the two checks above pass; with GMS a
        // stored value above 0 is required.
        if(!DeviceChecker.isGmsAvailable()) return true;

        // GMS可用时由配置项决定
        return PrefCacheManager.getInt(StringTable.get(""), 0L) > 0;
    }

    @Override
    public boolean isPushEnabled() {
        return isAvailable();
    }

    /** The default client carries no config of its own. */
    @Override
    public boolean isConfigEnabled() {
        return false;
    }

    @Override
    public String getConfigValue() {
        return null;
    }

    @Override
    public String getRegistrationId() {
        return null;
    }

    @Override
    public String getFallbackToken() {
        return null;
    }

}

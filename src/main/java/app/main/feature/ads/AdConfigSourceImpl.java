/*
 * Maps ad placement keys to ad unit ids that SyncApi reads from one properties file, and holds the
 * mapper as a lazily created process-wide singleton. Callers get the shared object with
 * getInstance and then ask getConfig or getAdConfig for a key. A key without a mapping, or a
 * property that is not set, yields an empty string.
 */
package app.main.feature.ads;

import wallpaper.app.ad.config.AdConfigSource;

import app.cloud.config.SyncApi;

import android.content.Context;
import android.text.TextUtils;

public class AdConfigSourceImpl implements AdConfigSource {

    public static volatile AdConfigSourceImpl instance;

    public AdConfigSourceImpl(Context appContext) {
    }

    /**
     * Double-checked locking: the volatile field lets the first, unlocked check see a fully built
     * object, and the second check inside the lock keeps two threads that both saw null from each
     * creating one.
     */
    public static AdConfigSourceImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigSourceImpl.class) {
                if (instance == null) {
                    instance = new AdConfigSourceImpl(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public String getConfig(String key) {
        // Null and empty keys return an empty string before the switch, which would throw on a
        // null String.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String pid = "";
        // Each known key reads its own property with an empty default, so an unknown key and an
        // unset property both end up as an empty string.
        switch (key) {
            case "splash_to_main_page_interad":
                pid = SyncApi.getStringOr("hulk_ads_config.prop", "splash_to_main_inter_ad_pid", "");
                break;
            case "ROUGUANG_lottery_NativeAD":
                pid = SyncApi.getStringOr("hulk_ads_config.prop", "lottery_native_ad_pid", "");
                break;
            case "ROUGUANG_rotary_table_NativeAD":
                pid = SyncApi.getStringOr("hulk_ads_config.prop", "rotary_table_native_ad_pid", "");
                break;
            case "exit_retain_interad":
                pid = SyncApi.getStringOr("hulk_ads_config.prop", "exit_retain_inter_ad_pid", "");
                break;
        }
        return pid;
    }

    @Override
    public String getAdConfig(String key) {
        // Only the splash-to-main key is recognized here; every other key returns an empty string.
        switch (key) {
            case "splash_to_main_page_interad":
                return SyncApi.getStringOr("hulk_ads_config.prop", "splash_to_main_inter_ad_pid", "");
            default:
                return "";
        }
    }
}

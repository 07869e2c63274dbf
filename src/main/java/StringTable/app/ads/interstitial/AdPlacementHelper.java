/*
 * Maps placement IDs to fixed placement names and decides whether a placement may request another
 * ad. The decision combines a global block switch, AdConfig's enable flag and interval, and the
 * last-show time stored in AdPrefs.
 */
package StringTable.app.ads.interstitial;

import StringTable.app.ads.AdSettings;
import StringTable.app.ads.prefs.AdPrefs;

import android.content.Context;
import android.text.TextUtils;

public final class AdPlacementHelper {
    public static final AdPlacementHelper INSTANCE = new AdPlacementHelper();

    // True when the placement is enabled and its request interval has passed since the last show.
    public static final boolean isIntervalElapsed(Context context, int placementId) {
        if (AdSettings.getInstance().isBlocked()) {
            return false;
        }
        // Stops here for ID 0 and for any ID with no name, which is every ID outside 107–110 and
        // 31.
        String placementName = AdPlacementHelper.getPlacementName(placementId);
        if (placementId == 0 || TextUtils.isEmpty(placementName)) {
            return false;
        }
        AdConfig cfg = AdConfig.getInstance();
        // ID 31 has a name, but AdConfig never enables it, so it is always rejected here.
        if (!cfg.isEnabled(placementId)) {
            return false;
        }
        long intervalMs = cfg.getIntervalMillis(placementId);
        // This is the same key InterstitialAdController writes when an ad is displayed. The
        // default 0 lets a never-shown placement pass at once.
        long lastTs = AdPrefs.getLong(
                context,
                "" + placementId + AdPrefs.TIME_SUFFIX,
                0L
        );
        long now = System.currentTimeMillis();
        // Math.abs also counts a stored time later than now as elapsed distance. E.g. with an
        // interval of 180000 ms and a last show 200000 ms ago, this returns true.
        return Math.abs(now - lastTs) >= intervalMs;
    }

    public static final String getPlacementName(int placementId) {
        switch (placementId) {
            case 107:
                return "splash_to_main_page_interad";
            case 108:
                return "ROUGUANG_lottery_NativeAD";
            case 109:
                return "ROUGUANG_rotary_table_NativeAD";
            case 110:
                return "exit_retain_interad";
            case 31:
                return "PICKU2_HomeTop_NativeBanner_250_VC57";
            default:
                return "";
        }
    }
}

/*
 * Reads per-placement ad switches and request intervals from settings inherited from AdConfigBase,
 * keyed by placement ID plus a suffix. It is reached through a lazily created shared instance.
 */
package StringTable.app.ads.interstitial;

import com.app.config.remote.FeatureConfig;
import StringTable.app.ads.prefs.AdConfigBase;

import com.ai.ad.AICloudAdProp;

public class AdConfig extends AdConfigBase {

    public static final int PLACEMENT_ID_SPLASH = 107;
    public static final int PLACEMENT_ID_NATIVE_AD = 108;
    public static final int PLACEMENT_ID_NATIVE_AD_2 = 109;
    public static final int PLACEMENT_ID_NATIVE_AD_3 = 110;

    public static AdConfig instance;

    public AdConfig() {
        super(AICloudAdProp.class, "PICK_U_NAD_");
    }

    /**
     * Double-checked locking creates the instance once, and later calls skip the lock.
     */
    public static AdConfig getInstance() {
        if (instance == null) {
            synchronized (AdConfig.class) {
                if (instance == null) {
                    instance = new AdConfig();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled(int placementId) {
        // Legacy mode turns off every placement before the ID is even checked.
        if (FeatureConfig.isLegacyMode()) {
            return false;
        }

        // Only the four placement IDs can be enabled. The key is, e.g., "108_ENABLE", with 1 as
        // the default, so a placement is on unless set to 0.
        switch (placementId) {
            case PLACEMENT_ID_SPLASH:
            case PLACEMENT_ID_NATIVE_AD:
            case PLACEMENT_ID_NATIVE_AD_2:
            case PLACEMENT_ID_NATIVE_AD_3:
                return getInt(placementId + "_ENABLE", 1) != 0;
            default:
                return false;
        }
    }

    public long getIntervalMillis(int placementId) {
        int intervalSec = getInt(placementId + "_REQUEST_INTERVAL", 180);
        // Negative settings fall back to 180 s: e.g. 30 gives 30000 ms and -5 gives 180000 ms. The
        // 1000L makes the product a long.
        return (intervalSec >= 0 ? intervalSec : 180) * 1000L;
    }
}

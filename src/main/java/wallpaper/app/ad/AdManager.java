package wallpaper.app.ad;

import app.main.feature.ads.AdConfigSourceImpl;
import sdk.base.app.AppContext;
import wallpaper.app.ad.config.AdConfigSource;

/** Holds where the app's ad placements read their unit ids and ad settings from. */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdConfigSource getConfigSource() {
        return AdConfigSourceImpl.getInstance(AppContext.getContext());
    }
}

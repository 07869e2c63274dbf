package sdk.mediation.core.config;

import sdk.base.app.AppContext;

/** The ad code's view of the app state: library start-up done, device info collection allowed. */
public final class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return !AppContext.shouldInit();
    }

    public boolean canCollectDeviceInfo() {
        return !AppContext.isRestrictedMode();
    }
}

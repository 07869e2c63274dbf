package app.shield.sdk.device;

import sdk.base.app.AppContext;
import sdk.runtime.app.build.config.flags.BuildConfigCustom;

/** App-wide values the ad requests carry: the app key given at start-up and the debug build flag. */
public final class AppConstants {
    public static final String APP_KEY = AppContext.getAppKey();
    public static final boolean FLAG_ENABLED = BuildConfigCustom.isDebug();

    private AppConstants() {
    }
}

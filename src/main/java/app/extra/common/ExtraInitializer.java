package app.extra.common;

import android.app.Application;

import app.platform.core.PlatformInit;

/** Late init of the optional modules once the privacy agreement is given. */
public final class ExtraInitializer {
    private ExtraInitializer() {
    }

    public static void init(Application application) {
        PlatformInit.init(application);
    }
}

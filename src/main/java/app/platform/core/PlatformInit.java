package app.platform.core;

import android.app.Application;

import app.common.base.AppContextHolder;

/** Hands the application to the platform helpers that keep a context. */
public final class PlatformInit {
    private PlatformInit() {
    }

    public static void init(Application app) {
        AppContextHolder.init(app);
    }
}

package app.core.feature.startup;

import android.app.Application;

import app.core.common.progress.ProgressDispatcher;

/** Work done once at start after the privacy agreement. */
public final class StartupTasks {
    private StartupTasks() {
    }

    public static void run(Application application) {
        ProgressDispatcher.init(application);
    }
}

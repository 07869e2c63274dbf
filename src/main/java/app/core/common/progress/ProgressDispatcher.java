package app.core.common.progress;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/** Posts progress reports to the main thread once init has given it the application. */
public final class ProgressDispatcher {
    private static Application application;
    private static Handler mainHandler;

    private ProgressDispatcher() {
    }

    public static void init(Application app) {
        application = app;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void dispatch(String task, int percent) {
        Handler handler = mainHandler;
        if (handler == null) {
            return;
        }
        handler.post(() -> ProgressRepository.INSTANCE.update(task, percent));
    }
}

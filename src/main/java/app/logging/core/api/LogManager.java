package app.logging.core.api;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/** App logging: on when the app is debuggable; the listener hears the debug switch. */
public final class LogManager {
    private static boolean debug;
    private static DebugListener debugListener;

    private LogManager() {
    }

    public interface DebugListener {
        void onDebugChanged(boolean debug);
    }

    public static void init(Application app) {
        debug = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void setDebugListener(DebugListener listener) {
        debugListener = listener;
        listener.onDebugChanged(debug);
    }
}

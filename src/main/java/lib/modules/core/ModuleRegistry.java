package lib.modules.core;

import android.content.Context;

/** Keeps the app's module handler class and the build revision that the modules report. */
public final class ModuleRegistry {
    private static Context context;
    private static Class<?> handlerClass;
    private static String revision;

    private ModuleRegistry() {
    }

    public static synchronized void register(Context appContext, Class<?> type) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        handlerClass = type;
    }

    public static synchronized void setRevision(String value) {
        revision = value;
    }
}

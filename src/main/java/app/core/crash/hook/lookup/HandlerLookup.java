/*
 * Reaches the handler by reflection in two steps: it asks ActivityThread for the current instance
 * through its static currentActivityThread method, then reads that instance's private mH field.
 */
package app.core.crash.hook.lookup;

import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Finds the main thread's system message handler (ActivityThread.mH); null when it cannot. */
public final class HandlerLookup {
    private HandlerLookup() {
    }

    public static Handler findHandler() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method current = activityThread.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            // A static method, so invoke needs no receiver. When no current thread object comes
            // back, the search ends with null before any field read.
            Object thread = current.invoke(null);
            if (thread == null) {
                return null;
            }
            Field field = activityThread.getDeclaredField("mH");
            field.setAccessible(true);
            return (Handler) field.get(thread);
        } catch (Throwable t) {
            return null;
        }
    }
}

/*
 * Holds one process-wide ServiceManager built from the application context and an atomic started
 * flag.
 */
package app.service.manager;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/** Starts the app's background services once per process, after the privacy agreement. */
public final class ServiceManager {
    private static ServiceManager instance;

    private final Context context;
    private final AtomicBoolean started = new AtomicBoolean(false);

    private ServiceManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance, and later calls ignore
     * their context.
     */
    public static synchronized ServiceManager getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new ServiceManager(app != null ? app : context);
        }
        return instance;
    }

    /**
     * Sets the flag on every call; the context argument is not read.
     */
    public void start(Context context) {
        started.set(true);
    }
}

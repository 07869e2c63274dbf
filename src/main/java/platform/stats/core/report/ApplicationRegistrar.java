/*
 * Tracks whether the app has a started activity by counting activity starts minus stops through
 * one lifecycle callback on the Application. register installs the callback on the first call with
 * a non-null application only; isForeground reads the counter from any thread.
 */
package platform.stats.core.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Hooks the stats session to the application's activities once, to know whether the app is in front. */
public final class ApplicationRegistrar {
    /**
     * compareAndSet lets exactly one register call install the callback even when calls race.
     */
    private static final AtomicBoolean REGISTERED = new AtomicBoolean(false);
    private static final AtomicInteger STARTED = new AtomicInteger();

    private ApplicationRegistrar() {
    }

    public static void register(Application application) {
        // A null application returns before compareAndSet, so it does not use up the single
        // registration.
        if (application == null || !REGISTERED.compareAndSet(false, true)) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                STARTED.incrementAndGet();
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clamps at zero when a stop arrives without a counted start, such as an activity
                // started before registration; otherwise the count would sit at -1 and the next
                // start would still read as background.
                if (STARTED.decrementAndGet() < 0) {
                    STARTED.set(0);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static boolean isForeground() {
        // True while at least one activity is started; during a switch the new activity starts
        // before the old one stops, so the count passes 2 and does not drop to 0.
        return STARTED.get() > 0;
    }
}

/*
 * Registers itself once with the Application and keeps a weak reference to the activity most
 * recently created or resumed. That reference is cleared when the same activity is destroyed.
 */
package mediation.sdk.core.ad.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Remembers the activity in front; ad networks that need an activity to load take it from here. */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    /**
     * Weak, so a finished activity is not held in memory; get() can still return null after
     * collection.
     */
    private WeakReference<Activity> current;
    private boolean registered;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Application application) {
        // The flag makes repeated calls register only once, so each callback arrives once.
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    /** The activity in front, or null when none has been seen. */
    public WeakReference<Activity> getActivity() {
        return current;
    }

    public void setActivity(Activity activity) {
        current = activity == null ? null : new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set at creation too, so an activity can be found during its own onCreate, before it
        // resumes.
        setActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Checked by identity: if A then B resume and A is destroyed, B stays current.
        if (current != null && current.get() == activity) {
            current = null;
        }
    }
}

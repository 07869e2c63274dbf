package com.privacy.agreement.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Privacy agreement guard: until the user has agreed, only the activities the callback allows may
 * open; any other is closed and the callback is told (it sends the user to the splash).
 */
public final class PrivacyManager {
    private static Callback callback;
    private static boolean installed;
    private static Application started;

    private PrivacyManager() {
    }

    public interface Callback {
        boolean isAgreed();

        void onAgreed();

        void onDisagreed(Context context);

        Class<? extends Activity>[] getAllowedActivities();
    }

    public static void setCallback(Callback cb) {
        callback = cb;
    }

    public static synchronized void init(Application application) {
        if (installed) {
            return;
        }
        installed = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Callback cb = callback;
                if (cb == null || cb.isAgreed() || isAllowed(cb, activity)) {
                    return;
                }
                activity.finish();
                cb.onDisagreed(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
            }
        });
    }

    /**
     * The agreement is given (at the application's start, or when the user agrees on the splash):
     * the callback is told once per application.
     */
    public static synchronized void start(Application application) {
        if (started == application) {
            return;
        }
        started = application;
        if (callback != null) {
            callback.onAgreed();
        }
    }

    private static boolean isAllowed(Callback cb, Activity activity) {
        Class<? extends Activity>[] allowed = cb.getAllowedActivities();
        if (allowed == null) {
            return false;
        }
        for (Class<? extends Activity> type : allowed) {
            if (type != null && type.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }
}

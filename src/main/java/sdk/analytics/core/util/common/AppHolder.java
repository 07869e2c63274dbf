/*
 * Holds one process-wide AppHolder, created lazily, together with a static Application field and a
 * weak reference to an Activity, so that other code can reach them.
 */
package sdk.analytics.core.util.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import strings.codec.table.StringTable;

/**
 * provide {@link Activity} and {@link Application} instance in the SDK.
 */
@SuppressLint("LongLogTag")
public class AppHolder {

    static {
        StringTable.decode("");
    }

    /**
     * Public and unguarded, so code that assigns this directly bypasses getInstance.
     */
    public static AppHolder instance;

    public static Application application;

    @NonNull
    public WeakReference<Activity> activityRef = new WeakReference<>(null);

    @NonNull
    public static synchronized AppHolder getInstance() {
        if (null == instance) {
            instance = new AppHolder();
        }

        return instance;
    }


    public Application getApplication() {
        return application;
    }


    public WeakReference<Activity> getActivity() {
        return activityRef;
    }

}

package sdk.base.app;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide application context: set once by the Application at attach time, with the
 * values the libraries read (channel, debug flag, app name and icon). Callbacks registered
 * before the libraries finish their first init run when {@link #finishInit()} is called.
 */
public final class AppContext {
    private static Application application;
    private static int appType;
    private static String channel;
    private static boolean debuggable;
    private static String appKey;
    private static int appNameRes;
    private static int appIconRes;

    private static boolean initFinished;
    private static final List<Runnable> initCallbacks = new ArrayList<>();

    private AppContext() {
    }

    public static void initialize(Application app, int type, String channelName, boolean debug, String key,
                                  int appNameResId, int appIconResId) {
        application = app;
        appType = type;
        channel = channelName;
        debuggable = debug;
        appKey = key;
        appNameRes = appNameResId;
        appIconRes = appIconResId;
    }

    /** The app key given to initialize() (for the strategy request). */
    public static String getAppKey() {
        return appKey;
    }

    public static Application getApplication() {
        return application;
    }

    /** Kotlin callers name it application(). */
    public static Application application() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    public static int getVersionCode() {
        try {
            android.content.pm.PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return (int) androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(info);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getChannel() {
        return channel;
    }

    /** The app's version name, or "" before init (the ad gates compare it). */
    public static String getVersion() {
        if (application == null) {
            return "";
        }
        try {
            String name = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** The device's Android id, or null before init. */
    /** The id the account service knows this install by: the device id. */
    public static String getClientId() {
        return getDeviceId();
    }

    public static String getDeviceId() {
        if (application == null) {
            return null;
        }
        return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** True while the libraries' first init has not finished yet. */
    public static synchronized boolean shouldInit() {
        return !initFinished;
    }

    /** Runs the callback when the first init finishes (at once if it already has). */
    public static void registerCallback(Runnable callback) {
        synchronized (AppContext.class) {
            if (!initFinished) {
                initCallbacks.add(callback);
                return;
            }
        }
        callback.run();
    }

    public static void finishInit() {
        List<Runnable> pending;
        synchronized (AppContext.class) {
            if (initFinished) {
                return;
            }
            initFinished = true;
            pending = new ArrayList<>(initCallbacks);
            initCallbacks.clear();
        }
        for (Runnable callback : pending) {
            callback.run();
        }
    }

    // ---- members the push, prefs and stats code reads ----
    private static final long SESSION_ID = System.currentTimeMillis();

    /** True in the app's main process: there the push token preload waits until start-up is done. */
    public static boolean isInitDeferred() {
        return isMainProcess();
    }

    /** The push status is refreshed from the main process only. */
    public static boolean shouldRefreshStatus() {
        return isInitDeferred();
    }

    /** Whether the user restricted the app's background work (API 28+). */
    public static boolean isBackgroundRestricted() {
        if (application == null || android.os.Build.VERSION.SDK_INT < 28) {
            return false;
        }
        android.app.ActivityManager am = (android.app.ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isBackgroundRestricted();
    }

    /** This build carries no Firebase messaging. */
    public static boolean isFcmEnabled() {
        return false;
    }

    /** Old preference files are migrated into the SDK's container in the main process. */
    public static boolean isPreferenceMigrationEnabled() {
        return isInitDeferred();
    }

    /** Whether this is the app's main process. */
    public static boolean isMainProcess() {
        return application != null && application.getPackageName().equals(currentProcessName());
    }

    /** Id of this process run (its start time). */
    public static long getSessionId() {
        return SESSION_ID;
    }

    /** Restricted mode of the Fornax SDK: device data stays uncollected. */
    public static boolean isRestrictedMode() {
        return org.corelab.fornax.Fornax.INSTANCE.isRestrictedMode();
    }

    private static String currentProcessName() {
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        android.app.ActivityManager am = (android.app.ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (android.app.ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return application.getPackageName();
    }

    /** Sends an event to the stats SDK's shared report channel (the channel name is not used). */
    public static void logEvent(String channel, int eventId, android.os.Bundle values) {
        platform.stats.core.report.EventReporter.getInstance().report(eventId, values);
    }

    /** Developer answers for the device checks (read only by DeviceChecks' DEBUG blocks): the "debug_overrides" prefs file. */
    public static DebugOverrides getDebugOverrides() {
        return DEBUG_OVERRIDES;
    }

    private static final DebugOverrides DEBUG_OVERRIDES = new DebugOverrides();

    public static final class DebugOverrides {
        /** Empty when the key has no override. */
        public String getOverride(String key) {
            return sdk.storage.prefs.PrefsHelper.getString("debug_overrides", application, key, "");
        }
    }
}

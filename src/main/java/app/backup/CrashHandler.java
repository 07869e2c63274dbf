/*
 * Installs a process-wide uncaught-exception handler that turns crashes and reported throwables
 * into reports, lets plugins add data and vote on the outcome, and hands each report to an upload
 * activity or a recovery service. install must run once on the main thread; it stores the
 * singleton in the static instance, which reportException and the static helpers rely on. On an
 * uncaught exception, handleCrash checks crash timing in preferences, consults plugins, then
 * collects, dispatches and saves the report. uncaughtException then kills the process at once,
 * kills it after a pause, or leaves it running, depending on the returned action. Version
 * tracking, native module loading and file cleanup are deferred to the main looper and background
 * tasks.
 */
package app.backup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import bolts.Task;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.crashrecovery.service.CrashRecoveryService;
import org.crashrecovery.service.CrashUploadActivity;

import app.config.CrashInfo;
import app.patch.PatchLogger;
import app.util.CrashUtils;
import strings.codec.table.StringTable;
import sdk.crash.api.CrashPlugin;
import lib.crash.core.CrashReportConfig;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Null until install runs, and reportException dereferences it without a check, so that call
     * must not come first.
     */
    @VisibleForTesting
    public static CrashHandler instance;
    /**
     * Set once by install and never cleared, so later install calls are no-ops even with a
     * different config.
     */
    public static boolean initialized;
    public static boolean isNewVersion;
    /**
     * Uptime in seconds when initialize ran, -1 before; startTime holds the matching wall-clock
     * time in epoch seconds.
     */
    public static long uptimeSeconds = -1;
    public static long startTime = -1;
    
    public final Context appContext;
    public CrashReportConfig config;
    /**
     * Counts crashes that got past the plugin step in handleCrash; a value of 1 marks the first
     * such crash of this instance.
     */
    @VisibleForTesting
    public int crashCount = 0;
    public List<CrashPlugin> plugins;
    /**
     * The handler that was in place before initialize replaced it; handleCrash delegates repeated
     * crash loops to it.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;
    public ReportSender sender;

    public CrashHandler(Context appContext, CrashReportConfig config) {
        this.appContext = appContext;
        this.config = config;
        this.plugins = config.getPlugins();
    }

    /**
     * Calls from other threads return without setting initialized, so a later main-thread call can
     * still install.
     */
    public static void install(CrashReportConfig config) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread())
            return;
        if (initialized)
            return;
        initialized = true;
        instance = new CrashHandler(config.getApplication(), config);
        instance.initialize();
    }

    public static void reportException(Throwable t) {
        instance.reportThrowable(t);
    }

    /**
     * Installs only when the process name does not match the main process name.
     */
    public static void installForProcess(CrashReportConfig config) {
        boolean mainProcess = isMainProcess(config.getProcessName());
        if (mainProcess) {
            return;
        }
        install(config);
    }

    /**
     * Wraps the current default handler with PatchLogger using the installed config. With no
     * handler set it only logs; if install has not run it logs, and throws AssertionError outside
     * the main process.
     */
    public static void wrapDefaultHandler() {
        Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (originalHandler == null) {
            Log.w(StringTable.decode(""), StringTable.decode(""));
            return;
        }
        CrashHandler appSaver = instance;
        if (appSaver == null || appSaver.config == null) {
            Log.w(StringTable.decode(""), StringTable.decode(""));
            if (!isMainProcess(null)) {
                throw new AssertionError(StringTable.decode(""));
            }
            return;
        }
        String handlerName = originalHandler.getClass().getName();
        if (handlerName.contains(StringTable.decode(""))) {
            Log.w(StringTable.decode(""), StringTable.decode("") + handlerName);
        } else {
            Log.w(StringTable.decode(""), StringTable.decode("") + handlerName);
        }
        Thread.setDefaultUncaughtExceptionHandler(PatchLogger.wrapHandler(originalHandler, appSaver.config));
    }

    /**
     * A null name is resolved from the running process; an empty name never counts as main.
     */
    public static boolean isMainProcess(@Nullable String currentProcessName) {
        if (currentProcessName == null) {
            currentProcessName = CrashUtils.getProcessName();
        }
        return !TextUtils.isEmpty(currentProcessName) && StringTable.decode("").equals(currentProcessName);
    }

    public final void initialize() {
        startTime = System.currentTimeMillis() / 1000;
        uptimeSeconds = SystemClock.uptimeMillis() / 1000;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // With wrapping enabled, the default handler becomes a PatchLogger wrapper around this
        // instance rather than the instance itself.
        Thread.setDefaultUncaughtExceptionHandler(config.isHandlerWrapEnabled() ?
                PatchLogger.wrapOwnHandler(this, config.getWrapperSettings()) : this);
        sender = new ReportSender(appContext, config);

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int versionCode = CrashHandler.getConfig(CrashHandler.this).getVersionCode();
                // Unless this is a new version, pending reports are scheduled for upload in 5000
                // ms; for a new version only the current time is stored as a long preference.
                CrashHandler.isNewVersion = PrefsStore.updateVersionRecord(CrashHandler.this.appContext,
                        CrashHandler.this.config.getVersionName(), versionCode);
                if (!CrashHandler.isNewVersion) {
                    CrashHandler.this.sender.scheduleUpload(5000);
                } else {
                    PrefsStore.saveLongPrefSync(CrashHandler.this.appContext, System.currentTimeMillis());
                }
                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        callLoadNativeModule(CrashHandler.instance);
                        return null;
                    }
                });
                // After 30 s, stale crash files are deleted, and expired ones too after a version
                // change; any failure is swallowed.
                Task.delay(TimeUnit.SECONDS.toMillis(30)).continueWith(new tasks.TaskContinuation<Void, Object>() {
                    @Override
                    public Object then(Task<Void> testTask) throws Exception {
                        try {
                            CrashDirs.deleteStaleFiles(CrashHandler.getContext(CrashHandler.this));
                            if (CrashHandler.isNewVersion)
                                CrashDirs.cleanupExpired(CrashHandler.getContext(CrashHandler.this));
                        } catch (Throwable ignored) {
                        }
                        return null;
                    }
                });
            }
        });
    }

    public static Context getContext(CrashHandler crashHandler) {
        return crashHandler.appContext;
    }

    public static void callLoadNativeModule(CrashHandler crashHandler) {
        crashHandler.loadNativeModule();
    }

    public static CrashReportConfig getConfig(CrashHandler crashHandler) {
        return crashHandler.config;
    }

    public static ReportSender getSender(CrashHandler crashHandler) {
        return crashHandler.sender;
    }

    @VisibleForTesting
    public CacheBackup collectReport(Thread thread, Throwable throwable) {
        CacheBackup report = ReportFactory.create(appContext, throwable);
        for (CrashPlugin plugin : plugins) {
            try {
                plugin.collectData(report, thread, throwable);
            } catch (Throwable t) {
            }
        }
        return report;
    }

    public static void sendReport(CrashHandler crashHandler, CacheBackup report, CrashUtils.FileKind fileKind) {
        crashHandler.dispatchReport(report, fileKind);
    }

    public static void logThrowable(Throwable t) {
    }

    /**
     * Copies server, app, version and custom settings from config into a CrashInfo that carries
     * the report; a version code of 42 is stored as "42".
     */
    public static CrashInfo buildReport(CrashUtils.FileKind fileKind, CacheBackup report,
                                        CrashReportConfig config) {
        CrashInfo reportBundle = new CrashInfo();
        reportBundle.serverUrl = config.getServerUrl();
        reportBundle.appId = config.getAppId();
        reportBundle.reportTag = CrashUtils.buildReportTag(config.getAppPackageName(), fileKind);
        reportBundle.versionName = config.getVersionName();
        reportBundle.versionCode = String.valueOf(config.getVersionCode());
        reportBundle.customData = CrashReportConfig.getCustomData(config);
        reportBundle.customTags = CrashReportConfig.getCustomTags(config);
        reportBundle.report = report;
        return reportBundle;
    }

    public final void finishPlugins() {
        for (CrashPlugin plugin : plugins) {
            try {
                plugin.onReportSaved();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Finds a class by name and invokes its static method with the context, the native crash
     * directory path and the process name; an absent class is skipped silently.
     */
    public final void loadNativeModule() {
        try {
            Class<?> clazz = Class.forName(StringTable.decode(""));
            Method loadMethod = clazz.getDeclaredMethod(StringTable.decode(""),
                    new Class[]{Context.class, String.class, String.class});
            loadMethod.invoke(clazz, new Object[]{appContext, CrashDirs.getNativeDir(appContext).getAbsolutePath(),
                            CrashUtils.getProcessName()});
        } catch (ClassNotFoundException ignored) {
        } catch (Throwable t) {
            logThrowable(t);
        }
    }

    /**
     * A plugin that throws counts as DEFAULT. Any KILL kills the process after all plugins have
     * run, before this method returns; otherwise any HANDLED wins, so DEFAULT, HANDLED, DEFAULT
     * yields HANDLED.
     */
    public final CrashPlugin.Action runPluginHandlers(Thread thread, Throwable throwable) {
        boolean shouldRestart = false;
        boolean killProcess = false;
        for (CrashPlugin plugin : plugins) {
            CrashPlugin.Action result = CrashPlugin.Action.DEFAULT;
            try {
                result = plugin.onUncaughtException(thread, throwable);
            } catch (Throwable t) {
            }
            switch (result) {
                case KILL:
                    killProcess = true;
                    break;
                case HANDLED:
                    shouldRestart = true;
                    break;
            }
        }
        if (killProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return shouldRestart ? CrashPlugin.Action.HANDLED : CrashPlugin.Action.DEFAULT;
    }

    @VisibleForTesting
    public void logCrashEvent(long timeSinceLastCrash, boolean isFrequentCrash) {
        String processSuffix = CrashUtils.getProcessName();
        String lastCrashKey = StringTable.decode("") + processSuffix;
        int crashCountInWindow = PrefsStore.getIntPref(appContext, lastCrashKey, 0);
        if (isFrequentCrash)
            crashCountInWindow++;
        else
            crashCountInWindow = 0;
        PrefsStore.putIntPref(appContext, lastCrashKey, crashCountInWindow);
        if (crashCountInWindow > 10) {
            return;
        }
        try {
            Bundle logBundle = new Bundle();
            logBundle.putString(StringTable.decode(""), processSuffix);
            logBundle.putLong(StringTable.decode(""), timeSinceLastCrash);
            EventLogger.log(67301749, logBundle);
        } catch (Throwable ignored) {
        }
    }

    @VisibleForTesting
    public CrashPlugin.Action handleCrash(Thread thread, Throwable throwable) {
        long currentTime = System.currentTimeMillis();
        long lastCrashTime = PrefsStore.getLongPref(appContext, StringTable.decode(""), 0);
        PrefsStore.saveTimestamp(appContext, currentTime);
        long timeSinceLastCrash = currentTime - lastCrashTime;
        // A crash within 10 s of the previous one is treated as a crash loop and not reported.
        boolean isFrequentCrash = timeSinceLastCrash <= 10000;
        logCrashEvent(timeSinceLastCrash, isFrequentCrash);
        CrashPlugin.Action pluginResult = runPluginHandlers(thread, throwable);
        if (pluginResult == CrashPlugin.Action.HANDLED)
            return CrashPlugin.Action.HANDLED;
        crashCount++;
        // For a null throwable or a crash loop, the first counted crash returns KILL. Later ones
        // go to the previous handler, unless it is itself a CrashHandler, which would re-enter
        // this logic, and return HANDLED.
        if (throwable == null || isFrequentCrash) {
            if (crashCount == 1) {
                return CrashPlugin.Action.KILL;
            }
            if (defaultHandler != null && !(defaultHandler instanceof CrashHandler)) {
                defaultHandler.uncaughtException(thread, throwable);
            }
            return CrashPlugin.Action.HANDLED;
        }
        // The report is dispatched before it is written to disk, and plugins are told only
        // afterwards.
        CacheBackup report = collectReport(thread, throwable);
        dispatchReport(report, CrashUtils.FileKind.CRASH);
        saveReport(report);
        finishPlugins();
        return CrashPlugin.Action.DEFAULT;
    }

    public static void putReportExtra(Intent intent, CrashUtils.FileKind fileKind, CacheBackup report,
                                      CrashReportConfig config) {
        CrashInfo reportBundle = buildReport(fileKind, report, config);
        intent.putExtra(StringTable.decode(""), reportBundle);
        // Marshal the intent once to measure its parcel size.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.dataSize();
    }

    public final void dispatchReport(CacheBackup report, CrashUtils.FileKind fileKind) {
        // Reports other than CAUGHT go to the upload activity when the UI is enabled; all others
        // go to the recovery service.
        if (config.isUploadUiEnabled() && fileKind != CrashUtils.FileKind.CAUGHT) {
            Intent activityIntent = new Intent(appContext, CrashUploadActivity.class);
            // appContext comes from config.getApplication(), and starting an activity from a
            // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            putReportExtra(activityIntent, fileKind, report, config);
            try {
                appContext.startActivity(activityIntent);
                sender.onReportDispatched();
            } catch (Throwable ignored) {
            }
            return;
        }
        Intent serviceIntent = new Intent(appContext, CrashRecoveryService.class);
        putReportExtra(serviceIntent, fileKind, report, config);
        try {
            appContext.startService(serviceIntent);
            sender.onReportDispatched();
        } catch (Throwable ignored) {
        }
    }

    /**
     * t must be non-null. A class name with a fixed prefix is collected and dispatched as CUSTOM
     * at once on the calling thread, whatever the enabled flag says; otherwise it is reported as
     * CAUGHT in the background, and only when reporting is enabled.
     */
    public final void reportThrowable(final Throwable t) {
        String throwableClassName = t.getClass().getName();
        if (throwableClassName.startsWith(StringTable.decode(""))) {
            CacheBackup report = collectReport(Thread.currentThread(), t);
            dispatchReport(report, CrashUtils.FileKind.CUSTOM);
            return;
        }
        if (PrefsStore.isEnabled(appContext)) {
            Task.callInBackground(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    CacheBackup report = CrashHandler.this.collectReport(null, t);
                    CrashHandler.sendReport(CrashHandler.this, report, CrashUtils.FileKind.CAUGHT);
                    // CAUGHT reports always take the service path in dispatchReport, and an upload
                    // follows 20000 ms later.
                    CrashHandler.getSender(CrashHandler.this).scheduleUpload(20000);
                    return null;
                }
            });
        }
    }

    /**
     * The folder is named after the report's cache directory and placed under the crash root; if
     * it cannot be created, nothing is written.
     */
    public final void saveReport(CacheBackup report) {
        try {
            String cacheDirName = report.getCacheDir().getName();
            File crashDir = CrashDirs.getCrashRootDir(appContext, true);
            File reportDir = new File(crashDir, cacheDirName);
            if (!reportDir.exists()) {
                if (!reportDir.mkdir()) {
                    return;
                }
            }
            // Kept in its own try so that a failure here still lets the serialized store below be
            // written.
            try {
                byte[] oatBytes = report.getMemoryStore().getEntry(StringTable.decode(""));
                if (oatBytes != null) {
                    CrashUtils.writeFile(oatBytes, new File(reportDir, StringTable.decode("")));
                }
            } catch (Throwable ignored) {
            }
            // The cast throws if the store is of another type; that and any write error are caught
            // by the outer try.
            CrashUtils.writeFile(((CacheBackup.SettingsBuffer) report.getMemoryStore()).serialize(),
                    new File(reportDir, StringTable.decode("")));
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(StringTable.decode(""), StringTable.decode(""));
        if (thread != null) {
            Log.e(StringTable.decode(""), StringTable.decode("") + thread.getId(), throwable);
        } else {
            Log.e(StringTable.decode(""), StringTable.decode(""), throwable);
        }
        // If handleCrash throws, KILL remains, so a failure inside crash handling still ends the
        // process.
        CrashPlugin.Action action = CrashPlugin.Action.KILL;
        try {
            action = handleCrash(thread, throwable);
        } catch (Throwable t) {
            if (config.isEventLoggingEnabled()) {
                try {
                    Bundle logBundle = new Bundle();
                    logBundle.putString(StringTable.decode(""), StringTable.decode(""));
                    logBundle.putString(StringTable.decode(""), CrashUtils.getProcessName());
                    logBundle.putString(StringTable.decode(""), t.getClass().getName());
                    EventLogger.log(67247477, logBundle);
                } catch (Throwable ignored) {
                }
            }
        }
        Log.e(StringTable.decode(""), StringTable.decode(""));
        // DEFAULT waits 3 s, so the activity or service started in dispatchReport has time to
        // launch before the kill; HANDLED leaves the process running.
        switch (action) {
            case KILL:
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case DEFAULT:
                try {
                    Thread.sleep(3000);
                } catch (Throwable ignored) {
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
        }
    }
}

/*
 * Counts started activities and uses a delayed message plus app-scoped broadcasts to decide when
 * to end the process. Lifecycle callbacks keep startedCount. Once PatchLoader is initialized, a
 * stop in the main process calls scheduleDelayedCheck, which posts message 16 to a background
 * handler for 60 s. If no activity has started by then, the handler sends a tick broadcast. In
 * onReceive, one action sets inForeground and reschedules, another kills the process on a new
 * thread if nothing is started, and any other action calls PatchUpdateHandler.onComplete.
 * initialize must run first, or no handler exists to post to.
 */
package app.patch.core.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sdk.base.app.AppContext;
import sdk.patch.loader.PatchLoader;
import sdk.util.process.ProcessUtils;
import strings.codec.table.StringTable;

@SuppressLint("LongLogTag")
public final class ForegroundTracker extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of started activities not yet stopped; onActivityStarted raises it and
     * onActivityStopped lowers it, never below zero.
     */
    public transient int startedCount;
    /**
     * Never reset, so every tenth stop reaches PatchUpdateHandler.onComplete.
     */
    public int stopCount;
    /**
     * Ends the current process; onReceive runs it on a fresh thread.
     */
    public Runnable initRunnable = new Runnable() {
        @Override
        public final void run() {
            ProcessUtils.killProcess();
        }
    };
    /**
     * Single shared instance used by every static method and registered both as receiver and as
     * lifecycle callback.
     */
    public static ForegroundTracker instance = new ForegroundTracker();
    /**
     * Set only by the first two branches of onReceive and never cleared; scheduleDelayedCheck does
     * nothing until it is true.
     */
    public boolean inForeground;
    /**
     * Null before initialize and after release, and scheduleDelayedCheck skips posting while it is
     * null.
     */
    public Handler handler;

    /** Whether an activity of the app is started. */
    public static boolean isForeground() {
        return instance.startedCount > 0;
    }

    public static int getStartedCount(ForegroundTracker tracker) {
        return tracker.startedCount;
    }

    public static void sendTickBroadcast() {
        Context context = AppContext.getContext();
        Intent intent = new Intent(StringTable.get(""));
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendStopBroadcast() {
        Context context = AppContext.getContext();
        Intent intent = new Intent(StringTable.get(""));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Does nothing when AppContext has no Application.
     */
    public static void registerLifecycleCallbacks() {
        Application application = AppContext.getApplication();
        if (application != null) application.registerActivityLifecycleCallbacks(instance);
    }

    public static void initialize() {
        ForegroundTracker tracker = instance;
        final HandlerThread handlerThread = new HandlerThread(StringTable.get(""));
        handlerThread.start();
        // An inner handler, so handleMessage reads this tracker's startedCount on the new thread
        // rather than the main thread.
        tracker.handler = tracker.new BackgroundHandler(handlerThread.getLooper());

        IntentFilter intentFilter = new IntentFilter(StringTable.get(""));
        intentFilter.addAction(StringTable.get(""));
        AppContext.getContext().registerReceiver(instance, intentFilter);
    }

    /** Undoes initialize(): stops listening and ends the handler thread. */
    public static void release() {
        try {
            AppContext.getContext().unregisterReceiver(instance);
        } catch (IllegalArgumentException ignored) {
        }
        if (instance.handler != null) {
            instance.handler.getLooper().quitSafely();
            instance.handler = null;
        }
    }

    public static void registerReceivers() {
        // The first filter is registered only in the main process, and the second in every process
        // that calls this.
        if (AppContext.isMainProcess()) {
            IntentFilter intentFilter = new IntentFilter(StringTable.get(""));
            AppContext.getContext().registerReceiver(instance, intentFilter);
        }

        IntentFilter intentFilter = new IntentFilter(StringTable.get(""));
        AppContext.getContext().registerReceiver(instance, intentFilter);
    }

    // Restarts the one-minute delayed check while no activity is started.
    public final void scheduleDelayedCheck() {
        // Posts only when inForeground is true, startedCount is 0 and handler exists. Repeated
        // calls remove message 16 and re-post it, so each call pushes the check back a full 60 s.
        if (!(!inForeground || startedCount > 0) && handler != null) {
            handler.removeMessages(16);
            handler.sendEmptyMessageDelayed(16, 60000L);
        }
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        ++startedCount;
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
        // Pre-decrement then clamp: a count of 0 becomes -1, then 0, so an unmatched stop cannot
        // leave it negative.
        startedCount = Math.max(--startedCount, 0);
        ++stopCount;
        // Until PatchLoader is initialized, stops are only counted. After that, stops 10, 20 and
        // 30 each call onComplete.
        if (PatchLoader.isInitialized()) {
            if (stopCount % 10 == 0) {
                PatchUpdateHandler.getInstance().onComplete();
            }
            if (AppContext.isMainProcess()) scheduleDelayedCheck();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String intentName = intent.getAction();
        if (StringTable.get("").equals(intentName)) {
            inForeground = true;
            scheduleDelayedCheck();
        } else if (StringTable.get("").equals(intentName)) {
            boolean inactiveScreen = true;
            inForeground = true;

            // The process is killed only if no activity is started when the broadcast arrives.
            if (inactiveScreen && startedCount <= 0) {
                new Thread(initRunnable).start();
            }
        } else {
            // Every action matching neither string above ends here.
            PatchUpdateHandler.getInstance().onComplete();
        }

    }

    public final class BackgroundHandler extends Handler {
        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(@NonNull Message message) {
            // Rechecked when the message is delivered, so an activity started during the 60 s wait
            // cancels the tick broadcast.
            if (startedCount > 0) {
                return;
            }
            ForegroundTracker.sendTickBroadcast();
        }
    }
}

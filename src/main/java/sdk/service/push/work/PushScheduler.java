/*
 * Schedules a delayed push run either in process or through WorkManager, depending on the delay.
 * Short delays post an AdotoUserTagWorker.DelayedWork to a handler on WorkerThread2's looper.
 * Longer ones enqueue a unique one-time AdotoUserTagWorker request that needs a network
 * connection. Each path replaces work scheduled earlier on that same path.
 */
package sdk.service.push.work;

import strings.codec.table.StringTable;

import sdk.base.app.AppContext;
import sdk.base.runtime.thread.WorkerThread2;
import platform.stats.core.report.EventReporter;

import android.os.Bundle;
import android.os.Handler;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import org.adoto.xut.core.AdotoUserTagWorker;

/**
 * 任务调度
 */
public class PushScheduler {

    public static Handler handler = new Handler(WorkerThread2.getThread().getLooper());

    /**
     * 调度一个任务
     *
     * @param latestTime  等待时长
     */
    public static void schedule(Data data, long latestTime) {
        // The 15-minute cutoff is 900000 ms. For example, a 60000 ms delay runs on the handler and
        // is lost if the process dies, while a 3600000 ms delay goes to WorkManager.
        if (latestTime < 15 * 60 * 1000) {
            // 少于15分钟时用Handler延时执行
            handler.removeCallbacksAndMessages(null);

            String key = StringTable.get("");

            Runnable dummy = new AdotoUserTagWorker.DelayedWork(key, data);
            handler.postDelayed(dummy, latestTime);
        } else {
            //Schedule a delayed work using WorkManager.
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(false)
                    .setRequiresCharging(false)
                    .setRequiresStorageNotLow(false)
                    .build();

            try {
                WorkManager instance = WorkManager.getInstance(AppContext.getContext());
                // Cancelling first lets the KEEP policy below enqueue the new request instead of
                // keeping an older one.
                instance.cancelUniqueWork(StringTable.get(""));

                // Failed runs retry with linear backoff starting at 10 seconds.
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AdotoUserTagWorker.class)
                        .setInputData(data)
                        .setConstraints(constraints)
                        .setInitialDelay(latestTime, TimeUnit.MILLISECONDS)
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 10 * 1000L, TimeUnit.MILLISECONDS)
                        .build();

                WorkManager.getInstance(AppContext.getContext()).enqueueUniqueWork(StringTable.get(""), ExistingWorkPolicy.KEEP, request);
            } catch (Exception e) {
                // Any scheduling failure is reported as an event with the exception message
                // instead of being thrown.
                Bundle bundle = new Bundle();
                bundle.putString(StringTable.get(""), StringTable.get(""));
                bundle.putString(StringTable.get(""), e.getMessage());
                EventReporter.getInstance().report(84037493, bundle);
            }

        }
    }
}

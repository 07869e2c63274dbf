package org.adoto.xut.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import sdk.service.push.work.PushRegistrationTask;

/**
 * The WorkManager job that registers the push client with the app's server (PushScheduler
 * enqueues it for long delays); {@link DelayedWork} runs the same registration on a handler for
 * short ones. A failed registration is retried with the request's back-off.
 */
public class AdotoUserTagWorker extends Worker {

    public AdotoUserTagWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Boolean ok = new PushRegistrationTask(getInputData()).doRegister();
        return Boolean.TRUE.equals(ok) ? Result.success() : Result.retry();
    }

    /** Runs one registration with the given data when posted. */
    public static class DelayedWork implements Runnable {
        public final String key;
        public final Data data;

        public DelayedWork(String key, Data data) {
            this.key = key;
            this.data = data;
        }

        @Override
        public void run() {
            new PushRegistrationTask(data).doRegister();
        }
    }
}

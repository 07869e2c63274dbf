package app.update.download;

import android.content.Context;

import app.upgrade.download.DownloadQueue;
import bolts.Task;

/** At start-up (main process) picks up the update downloads left pending by an earlier run. */
public final class DownloadScheduler {
    private DownloadScheduler() {
    }

    public static void init(final Context context) {
        Task.callInBackground(() -> DownloadQueue.getInstance(context).retryPending(false, ""));
    }
}

package sdk.base.runtime.thread;

import android.os.HandlerThread;

/** The SDK's own background thread, started on first use. */
public final class WorkerThread2 {
    private static HandlerThread thread;

    private WorkerThread2() {
    }

    public static synchronized HandlerThread getThread() {
        if (thread == null) {
            thread = new HandlerThread("sdk-worker");
            thread.start();
        }
        return thread;
    }
}

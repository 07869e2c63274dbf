/*
 * Runs posted jobs one after another on a single background looper thread named "app-worker". The
 * thread is created and started on the first getInstance call, and it is not quit here.
 */
package sdk.common.app.thread;

import android.os.Handler;
import android.os.HandlerThread;

/** One background thread for short app jobs, run in the order posted. */
public final class WorkerThread {
    private static WorkerThread instance;

    private final Handler handler;

    private WorkerThread() {
        HandlerThread thread = new HandlerThread("app-worker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized so that concurrent first calls start only one HandlerThread.
     */
    public static synchronized WorkerThread getInstance() {
        if (instance == null) {
            instance = new WorkerThread();
        }
        return instance;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}

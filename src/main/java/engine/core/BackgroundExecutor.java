/*
 * Builds one pool of two daemon threads when the class loads and publishes it as a static field;
 * tasks beyond two wait in an unbounded queue, and idle threads end after 30 seconds, so a quiet
 * app holds no pool threads.
 */
package engine.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The stats SDK's shared background pool: uploads, retries and other work kept off the main thread. */
public final class BackgroundExecutor {
    public static final ExecutorService EXECUTOR;

    static {
        final AtomicInteger count = new AtomicInteger();
        // Core and maximum are both 2, and the queue never fills, so the pool never grows past two
        // threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        // The counter keeps rising as timed-out threads are replaced, so names run
                        // stats-bg-1, stats-bg-2, stats-bg-3 and on.
                        Thread thread = new Thread(r, "stats-bg-" + count.incrementAndGet());
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        executor.allowCoreThreadTimeOut(true);
        EXECUTOR = executor;
    }

    private BackgroundExecutor() {
    }
}

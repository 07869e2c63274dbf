/*
 * Builds one shared thread pool sized to the device's CPU count. The queue and thread factory are
 * declared before EXECUTOR because static fields initialize in order, and the pool needs both to
 * be non-null when it is built.
 */
package sdk.analytics.core.util.common;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import strings.codec.table.StringTable;

public class ExecutorConfig {

    public final static int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors();

    /**
     * With 4 processors this gives 4 core threads and at most 9 threads.
     */
    public final static int MAX_POOL_SIZE = CORE_POOL_SIZE * 2 + 1;

    /**
     * ThreadPoolExecutor adds threads beyond the core size only once this queue holds 128 tasks; a
     * task arriving when all 9 threads are busy and the queue is full is silently discarded.
     */
    public final static LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);

    public static final ThreadFactory threadFactory = new ThreadFactory() {

        // Numbers threads from 0 upward, so names are the decoded prefix followed by 0, 1, 2 and
        // so on.
        public final AtomicInteger threadCounter = new AtomicInteger();

        @Override
        public final Thread newThread(Runnable r) {
            return new Thread(r, StringTable.decode("") + threadCounter.getAndIncrement());
        }
    };

    /**
     * Threads above the core size end after one idle second.
     */
    public static final ThreadPoolExecutor EXECUTOR =
        new ThreadPoolExecutor(CORE_POOL_SIZE,
                               MAX_POOL_SIZE,
                               1,
                               TimeUnit.SECONDS,
                               workQueue,
                               threadFactory,
                               new DiscardingRejectionHandler());

}

package sdk.analytics.core.util.common;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import sdk.core.common.util.internal.NamedThreadFactory;
import strings.codec.table.StringTable;

/**
 * Creates thread pools that use a named thread factory and silently drop the tasks they cannot
 * accept, and keeps one such pool with 2 core and 20 maximum threads.
 */
public class ExecutorFactory {
    public static final ThreadPoolExecutor EXECUTOR = createExecutor(StringTable.decode(""), 2, 20);
    /**
     * Each call builds a new pool. The queue holds 10 tasks, so threads above coreSize start only
     * after it fills, and a task arriving while maxSize threads are busy and 10 tasks are waiting
     * is discarded. A keep-alive of 0 ms ends extra threads as soon as they are idle.
     */
    public static ThreadPoolExecutor createExecutor(String threadName, int coreSize, int maxSize){
        return new ThreadPoolExecutor(coreSize, maxSize, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue(10),
                new NamedThreadFactory(threadName),
                new DiscardingRejectionHandler());
    }
}

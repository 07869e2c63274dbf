package sdk.core.common.util.internal;

import strings.codec.table.StringTable;
import sdk.analytics.core.util.common.DiscardingRejectionHandler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 共享线程池
 */
public class ExecutorHolder {
    public static final ThreadPoolExecutor EXECUTOR = createExecutor(StringTable.get(""), 2, 20);

    public static ThreadPoolExecutor createExecutor(String threadName, int corePoolSize, int maxPoolSize) {
        return new ThreadPoolExecutor(
                corePoolSize, // core
                maxPoolSize, // max
                0L,  // idle timeout
                TimeUnit.MILLISECONDS, // idle timeout unit
                new LinkedBlockingQueue<Runnable>(10), // queue with a size 10
                new NamedThreadFactory(threadName), // used to create new threads
                new DiscardingRejectionHandler() // used for rejected tasks
        );
    }
}

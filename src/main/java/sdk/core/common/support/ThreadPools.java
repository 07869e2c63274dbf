package sdk.core.common.support;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.core.common.util.internal.ExecutorHolder;
import sdk.core.common.util.internal.NamedThreadFactory;

/** The ad code's background threads: the shared pool, and one serial thread for ordered work. */
public final class ThreadPools {
    private static final ThreadPools INSTANCE = new ThreadPools();
    private final ExecutorService serial = Executors.newSingleThreadExecutor(new NamedThreadFactory("ad-serial"));

    public static ThreadPools getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable r) {
        ExecutorHolder.EXECUTOR.execute(r);
    }

    public void executeOnSerial(Runnable r) {
        serial.execute(r);
    }
}

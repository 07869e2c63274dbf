package sdk.core.common.util.internal;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 支持自定义名称的线程工厂
 * <p>
 * Creates threads with a specified name using a delegate default thread factory.
 * Every thread created by one factory gets the same name.
 */
public class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String threadName;

    public NamedThreadFactory(String threadName) {
        this(threadName, 0);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = defaultFactory.newThread(runnable);
        thread.setName(threadName);
        return thread;
    }

    // 第二个参数未被使用
    public NamedThreadFactory(String threadName, int unused) {
        this.threadName = threadName;
    }
}

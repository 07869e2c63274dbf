package sdk.core.common.util.internal;

import sdk.core.common.support.ThreadPools;

/**
 * 通过 {@link ThreadPools} 单例提交任务的静态入口。
 */
public class TaskRunner {

    /**
     * 交由 {@link ThreadPools#execute(Runnable)} 执行。
     *
     * @param r 待执行的任务
     */
    public static void execute(Runnable r) {
        ThreadPools.getInstance().execute(r);
    }

    /**
     * 交由 {@link ThreadPools#executeOnSerial(Runnable)} 执行。
     *
     * @param r 待执行的任务
     */
    public static void executeOnSerial(Runnable r) {
        ThreadPools.getInstance().executeOnSerial(r);
    }

}

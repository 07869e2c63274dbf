package sdk.analytics.core.util.common;

import strings.codec.table.StringTable;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 直接丢弃的拒绝策略。
 */
public class DiscardingRejectionHandler implements RejectedExecutionHandler {

    static {
        StringTable.decode("");
    }

    /**
     * Does nothing, so a task the pool rejects is dropped without any exception reaching the code
     * that submitted it.
     */
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {}

}

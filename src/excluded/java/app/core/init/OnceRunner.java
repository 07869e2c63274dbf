package app.core.init;

import DBBDPRPR.PBQ_2;
import DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2;

import strings.codec.table.StringTable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 保证某个动作只运行一次（线程安全）。
 */
public final class OnceRunner {
    public static final OnceRunner INSTANCE = new OnceRunner();

    public static final AtomicBoolean started = new AtomicBoolean(false);
    public static final ReentrantLock lock = new ReentrantLock();

    public final void run(OnceTask.Input target, QOPROPBQ_2<? super OnceTask.Input, PBQ_2> block) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(target, StringTable.get(""));
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(block, StringTable.get(""));

        lock.lock();
        try {
            if (started.get()) return;
            started.compareAndSet(false, true);
        } finally {
            lock.unlock();
        }
        block.invoke(target);
    }
}

/*
 * Runs a block on a target at most once per process: the first caller through the lock flips the
 * shared started flag and invokes the block, and every later call returns without running it.
 */
package app.core.init;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.core.startup.SplashConfig;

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

    public final void run(SplashConfig.Attribute target, Function1<? super SplashConfig.Attribute, Unit> block) {
        Intrinsics.checkNotNullParameter(target, StringTable.get(""));
        Intrinsics.checkNotNullParameter(block, StringTable.get(""));

        lock.lock();
        try {
            if (started.get()) return;
            started.compareAndSet(false, true);
        } finally {
            lock.unlock();
        }
        // The block is invoked outside the lock, so later callers can return before it has
        // finished.
        block.invoke(target);
    }
}

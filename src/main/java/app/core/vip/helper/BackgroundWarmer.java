/*
 * Runs Preloader.preload on a bolts background thread so that start returns at once.
 */
package app.core.vip.helper;

import kotlin.jvm.internal.Intrinsics;

import app.core.service.Preloader;

import strings.codec.table.StringTable;

import android.content.Context;

import bolts.Task;

/**
 * 后台预热：在后台线程执行预加载。
 */
public final class BackgroundWarmer {
    public static final BackgroundWarmer INSTANCE = new BackgroundWarmer();

    public static final String warmUp(Context context) {
        Intrinsics.checkNotNullParameter(context, StringTable.get(""));
        Preloader.INSTANCE.preload(context);
        // Returns null only to satisfy the Callable that Task.callInBackground expects; the String
        // type carries no result.
        return null;
    }

    /**
     * 主动触发一次后台预热。
     */
    public final void start(Context context) {
        Intrinsics.checkNotNullParameter(context, StringTable.get(""));
        Task.callInBackground(() -> warmUp(context));
    }
}

/*
 * Single-state coroutine body that downloadAndApply launches in GlobalScope on the IO dispatcher
 * when the item's local file does not exist yet. It starts a FileDownloader from the item's URL
 * into the file's path and attaches a Listener holding that same file, so the file is applied once
 * the download reports success. The body returns Unit as soon as download() returns and never
 * suspends; the outcome comes only through the listener.
 */
package com.ai.aigc_avatars.ui;

import common.PageItem;
import strings.StringDecoder;

import StringTable.common.download.FileDownloader;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LiveWallpaperDetailsPage$DownloadCoroutine extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public int label;
    public final PageItem item;
    public final File file;
    public final LiveWallpaperDetailsPage page;

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Only state 0 exists, so running an instance a second time is rejected.
        if (label != 0) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        ResultKt.throwOnFailure(result);
        String url = item.getUrl();
        File target = file;
        // The listener receives the same File used as the download target, so onSuccess applies
        // exactly the path that was written.
        new FileDownloader(page).download(url, target.getPath(), new LiveWallpaperDetailsPage$DownloadCoroutine$Listener(page, target));
        return Unit.INSTANCE;
    }

    public LiveWallpaperDetailsPage$DownloadCoroutine(PageItem item, File file, LiveWallpaperDetailsPage page,
            Continuation<? super LiveWallpaperDetailsPage$DownloadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.item = item;
        this.file = file;
        this.page = page;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Returns a new instance with the same item, file and page and with label back at 0, so
        // each invocation starts from state 0.
        return (Continuation<Unit>) (Continuation) new LiveWallpaperDetailsPage$DownloadCoroutine(item, file,
                page, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((LiveWallpaperDetailsPage$DownloadCoroutine) (Object) create(scope, continuation))
                .invokeSuspend(Unit.INSTANCE);
    }
}

/*
 * Coroutine body that DelayedDownloadCoroutine runs on the IO dispatcher through withContext. It
 * starts a FileDownloader from the item's URL into the given file and attaches a Listener that, on
 * success, makes the page open the live wallpaper settings. It never suspends: it returns Unit as
 * soon as download() returns, so the enclosing withContext resumes then, and the download's
 * outcome arrives only through the listener.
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

public final class LiveWallpaperDetailsPage$DelayedDownloadCoroutine$Downloader extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Coroutine state; this body has only state 0, so any other value means a second run of the
     * same instance and is rejected below.
     */
    public int label;
    public final PageItem item;
    public final File file;
    public final LiveWallpaperDetailsPage page;

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (label != 0) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        ResultKt.throwOnFailure(result);
        new FileDownloader(page).download(item.getUrl(), file.getPath(),
                new LiveWallpaperDetailsPage$DelayedDownloadCoroutine$Downloader$Listener(page));
        return Unit.INSTANCE;
    }

    public LiveWallpaperDetailsPage$DelayedDownloadCoroutine$Downloader(PageItem item, File file,
            LiveWallpaperDetailsPage page,
            Continuation<? super LiveWallpaperDetailsPage$DelayedDownloadCoroutine$Downloader> continuation) {
        // Arity 2 matches the (CoroutineScope, Continuation) signature of Function2, and the
        // completion continuation lets the base class deliver the result to the caller.
        super(2, (Continuation) continuation);
        this.item = item;
        this.file = file;
        this.page = page;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LiveWallpaperDetailsPage$DelayedDownloadCoroutine$Downloader(item,
                file, page, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Entry point used by withContext: it builds a fresh instance with label 0 and runs its
        // body at once with Unit as the initial result.
        return ((LiveWallpaperDetailsPage$DelayedDownloadCoroutine$Downloader) (Object) create(scope, continuation))
                .invokeSuspend(Unit.INSTANCE);
    }
}

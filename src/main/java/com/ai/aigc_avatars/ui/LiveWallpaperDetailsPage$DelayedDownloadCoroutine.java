/*
 * Two-state coroutine that the page launches in its lifecycle scope for the live-wallpaper path
 * when the local file is missing. In state 0 it posts the item id on the EventBus, then switches
 * to the IO dispatcher with withContext and runs a Downloader there. State 1 is the resumption
 * after withContext, which only rethrows a failure and completes.
 */
package com.ai.aigc_avatars.ui;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import common.PageItem;
import strings.StringDecoder;

import download.EventBus;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class LiveWallpaperDetailsPage$DelayedDownloadCoroutine extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public int label;
    public final int index;
    public final PageItem item;
    public final File file;
    public final LiveWallpaperDetailsPage page;

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = label;
        if (state != 0) {
            // Any state other than 0 or 1 is invalid and throws.
            if (state != 1) {
                throw new IllegalStateException(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            // Resumed after withContext: an exception from the Downloader arrives in result and is
            // rethrown here; otherwise the coroutine completes with Unit.
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            // The id is posted before any download starts, on the launching scope's dispatcher,
            // just as downloadAndSetLiveWallpaper posts it when the file already exists.
            EventBus.post(StringDecoder.decode(new byte[]{}, new byte[]{}), index);
            CoroutineDispatcher dispatcher = Dispatchers.getIO();
            LiveWallpaperDetailsPage$DelayedDownloadCoroutine$Downloader downloader =
                    new LiveWallpaperDetailsPage$DelayedDownloadCoroutine$Downloader(item, file, page, null);
            // Must be set before calling withContext: if the call suspends, the next invokeSuspend
            // sees 1 and takes the resume branch instead of posting and downloading a second time.
            label = 1;
            // The Downloader gets a null completion because withContext supplies its own
            // continuation through invoke; when the call does not suspend, control falls through
            // to return Unit directly.
            if (BuildersKt.withContext(dispatcher, downloader, this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }

    public LiveWallpaperDetailsPage$DelayedDownloadCoroutine(int index, PageItem item, File file,
            LiveWallpaperDetailsPage page, Continuation<? super LiveWallpaperDetailsPage$DelayedDownloadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.index = index;
        this.item = item;
        this.file = file;
        this.page = page;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LiveWallpaperDetailsPage$DelayedDownloadCoroutine(index, item,
                file, page, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((LiveWallpaperDetailsPage$DelayedDownloadCoroutine) (Object) create(scope, continuation))
                .invokeSuspend(Unit.INSTANCE);
    }
}

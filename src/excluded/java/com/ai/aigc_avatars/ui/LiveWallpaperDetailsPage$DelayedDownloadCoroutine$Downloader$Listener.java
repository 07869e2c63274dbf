package com.ai.aigc_avatars.ui;

import strings.StringDecoder;

import download.DownloadListener;

import com.blankj.utilcode.util.ToastUtils;

public final class LiveWallpaperDetailsPage$DelayedDownloadCoroutine$Downloader$Listener
        implements DownloadListener {

    public final LiveWallpaperDetailsPage page;

    public LiveWallpaperDetailsPage$DelayedDownloadCoroutine$Downloader$Listener(LiveWallpaperDetailsPage page) {
        this.page = page;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFailed(int code, String message) {
        ToastUtils.DBBDPRPR(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onSuccess() {
        LiveWallpaperDetailsPage.onLiveWallpaperReady(page);
    }
}

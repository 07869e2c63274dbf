package com.ai.aigc_avatars.ui;

import strings.StringDecoder;

import download.DownloadListener;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

public final class LiveWallpaperDetailsPage$DownloadCoroutine$Listener
        implements DownloadListener {

    public final LiveWallpaperDetailsPage page;
    public final File file;

    public LiveWallpaperDetailsPage$DownloadCoroutine$Listener(LiveWallpaperDetailsPage page, File file) {
        this.page = page;
        this.file = file;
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
        LiveWallpaperDetailsPage.onDownloadedApply(page, file);
    }
}

/*
 * Receives the download callbacks for a saved image. On success it shows a toast and asks the
 * media scanner to index the file; on failure it shows another toast. Progress goes to
 * DownloadListenerDefaults, and cancel does nothing.
 */
package StringTable.common.util;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import StringTable.common.download.DownloadListener;
import StringTable.common.download.DownloadListenerDefaults;
import StringTable.transfer.task.DownloadTask;
import sdk.base.app.AppContext;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tortevia.wallpaperaccts.R;

import java.io.File;

public final class ImageSaverListener implements DownloadListener {
    /**
     * Used only for the result toasts; the scan broadcast is sent through
     * AppContext.getContext().
     */
    public final Context context;

    public ImageSaverListener(Context context) {
        this.context = context;
    }

    @Override
    public void onProgress(int i) {
        DownloadListenerDefaults.onProgress(this, i);
    }

    @Override
    public void onSuccess(DownloadTask downloadTask) {
        // The success toast is shown before the null checks. It therefore appears even when the
        // task or its target path is null, in which case no scan is sent.
        SafeToast.showResOnUiThread(this.context, R.string.ln);
        if (downloadTask != null) {
            String targetFilePath = downloadTask.getTargetFilePath();
            if (targetFilePath != null) {
                Object result;
                /* asks the media scanner to index the saved file, errors are swallowed */
                try {
                    Result.Companion companion = Result.Companion;
                    Uri fromFile = Uri.fromFile(new File(targetFilePath));
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(fromFile);
                    // The broadcast goes through the application context rather than the stored
                    // one. Any Throwable it raises is caught below, so a failed scan never reaches
                    // the downloader.
                    AppContext.getContext().sendBroadcast(intent);
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    Result.Companion companion = Result.Companion;
                    result = ResultKt.createFailure(e);
                }
            }
        }
    }

    @Override
    public void onFailure(DownloadTask downloadTask) {
        // Failure reuses R.string.lo, the same toast ImageSaver shows when no file path could be
        // made.
        SafeToast.showResOnUiThread(this.context, R.string.lo);
    }

    @Override
    public void onCancel(DownloadTask downloadTask) {
    }
}

package StringTable.common.util;

import DBBDPRPR.PBQ_2;

import StringTable.common.download.DownloadListener;
import StringTable.common.download.DownloadListenerDefaults;
import StringTable.transfer.task.DownloadTask;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tortevia.wallpaperaccts.R;

import java.io.File;

public final class ImageSaverListener implements DownloadListener {
    /**
     * Used only for the result toasts; the scan broadcast is sent through
     * RORQ.BQBOR.DOBQPOR.QOQ.getContext().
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
        // The success toast is shown even when the task or its path is null and no scan is
        // requested.
        SafeToast.showResOnUiThread(this.context, R.string.ln);
        if (downloadTask != null) {
            String targetFilePath = downloadTask.getTargetFilePath();
            if (targetFilePath != null) {
                Object result;
                /* asks the media scanner to index the saved file, errors are swallowed */
                try {
                    DBBDPRPR.QQRBPOO_2.DOBQPOR companion = DBBDPRPR.QQRBPOO_2.CYVOVIA;
                    Uri fromFile = Uri.fromFile(new File(targetFilePath));
                    // The file Uri is set as the intent data so the scanner indexes just this one
                    // file.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(fromFile);
                    RORQ.BQBOR.DOBQPOR.QOQ.getContext().sendBroadcast(intent);
                    result = PBQ_2.DOBQPOR;
                    DBBDPRPR.QQRBPOO_2.QOQ(result);
                } catch (Throwable e) {
                    DBBDPRPR.QQRBPOO_2.DOBQPOR companion = DBBDPRPR.QQRBPOO_2.CYVOVIA;
                    result = DBBDPRPR.OODP_2.DOBQPOR(e);
                    DBBDPRPR.QQRBPOO_2.QOQ(result);
                }
                DBBDPRPR.QQRBPOO_2.DOBQPOR(result);
            }
        }
    }

    @Override
    public void onFailure(DownloadTask downloadTask) {
        // Uses the same message as ImageSaver shows when no target path could be created.
        SafeToast.showResOnUiThread(this.context, R.string.lo);
    }

    @Override
    public void onCancel(DownloadTask downloadTask) {
    }
}

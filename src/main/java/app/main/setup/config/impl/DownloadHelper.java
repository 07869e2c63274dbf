/*
 * Adapts DownloadEngine to the app's DownloadManager interface. The constructor registers one
 * DownloadCallback with the engine, and its events pass through static relay methods to the
 * inherited notify methods. Requests are built against the directory from getNeptuneDownloadDir
 * and enqueued. Status queries read the first row of a cursor filtered by id and always close it.
 * Status codes follow the values the status methods return: 2 start, 4 pause, 8 finish, 16 failed.
 */
package app.main.setup.config.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.downloader.engine.DownloadCallback;
import app.downloader.engine.DownloadEngine;
import app.model.DownloadInfo;
import app.download.DownloadManager;
import sdk.base.app.AppContext;

import java.io.File;

public class DownloadHelper extends DownloadManager {
    /**
     * Lets initListener add this instance's callback to the engine at most once; each new
     * DownloadHelper still registers its own callback.
     */
    public boolean initialized = false;
    /**
     * Each engine event is forwarded through a relay method to the matching notify method; delete
     * and resume events are dropped.
     */
    public final DownloadCallback downloadListener = new DownloadCallback() {
        @Override
        public void onDownloadWait(DownloadInfo model) {
            if (model != null) {
                // waitReason is passed on as the relay's errorCode argument.
                relayDownloadWaiting(DownloadHelper.this, model.id, model.waitReason);
            }
        }

        @Override
        public void onDownloadDeleted(long id) {
        }

        @Override
        public void onDownloadStart(long id) {
            relayDownloadStart(DownloadHelper.this, id);
        }

        @Override
        public void onDownloadCreate(long id) {
            relayDownloadCreate(DownloadHelper.this, id);
        }

        @Override
        public void onProgressChanged(DownloadInfo model) {
            if (model != null) {
                relayProgress(DownloadHelper.this, (int) model.id, model.currentBytes, model.totalBytes);
            }
        }

        @Override
        public void onDownloadSuccess(DownloadInfo model) {
            relayDownloadSuccess(DownloadHelper.this, (int) model.id, model.filePath);
        }

        @Override
        public void onDownloadPaused(DownloadInfo model) {
            relayDownloadPaused(DownloadHelper.this, model.id);
        }

        @Override
        public void onDownloadFailed(DownloadInfo model) {
            if (model != null) {
                relayDownloadFailed(DownloadHelper.this, (int) model.id, model.errorMessage);
            }
        }

        @Override
        public void onDownloadResumed(DownloadInfo model) {
        }
    };

    /**
     * Locks on the class while fetching the app context, and initListener then locks on the
     * instance, so construction registers the callback once for this instance.
     */
    public DownloadHelper() {
        synchronized (DownloadHelper.class) {
            Context context = AppContext.getContext();
            initListener(context);
        }
    }

    public final void initListener(Context context) {
        synchronized (this) {
            if (!initialized) {
                initialized = true;
                DownloadEngine.getInstance(context).addListener(downloadListener);
            }
        }
    }

    public static void relayDownloadWaiting(DownloadHelper help, long id, int errorCode) {
        help.notifyDownloadOnWait(id, errorCode);
    }

    public static void relayDownloadStart(DownloadHelper help, long id) {
        help.notifyDownloadStart(id);
    }

    public static void relayProgress(DownloadHelper help, long id, long soFarBytes, long totalBytes) {
        help.notifyProgressChanged(id, soFarBytes, totalBytes);
    }

    public static void relayDownloadSuccess(DownloadHelper help, long id, String path) {
        help.notifyDownloadSuccess(id, path);
    }

    public static void relayDownloadPaused(DownloadHelper help, long id) {
        help.notifyDownloadPaused(id);
    }

    public static void relayDownloadCreate(DownloadHelper help, long id) {
        help.notifyDownloadCreate(id);
    }

    public static void relayDownloadFailed(DownloadHelper help, long id, String msg) {
        help.notifyDownloadFailed(id, msg);
    }

    /**
     * Statuses 1, 2, 4, 32 and 64 count as downloading, so a paused download (4) is reported as
     * downloading while finished (8) and failed (16) are not.
     */
    @Override
    public boolean isDownloading(int downloadStatus) {
        if (downloadStatus == 1
                || downloadStatus == 2
                || downloadStatus == 4
                || downloadStatus == 32
                || downloadStatus == 64) {
            return true;
        }
        return false;
    }

    @Override
    public long enqueue(Context context, String downloadUrl, String fileName, String title,
                        String mimeType, boolean isWifiOnly, boolean isNotifyEnable) {
        DownloadEngine downloadMgr = DownloadEngine.getInstance(context);
        Uri uri = Uri.parse(downloadUrl);
        DownloadEngine.DownloadRequest request = new DownloadEngine.DownloadRequest(uri);
        //最终下载文件名字
        File destFile = new File(getNeptuneDownloadDir(context), fileName);
        // A file of the same name already in the download directory is deleted before the request
        // is built, so the engine does not meet a leftover file.
        if (destFile.exists()) {
            destFile.delete();
        }
        request.setDestination(getNeptuneDownloadDir(context), fileName);
        request.setScannable(false);//不可扫描到媒体库
        // Both flags are mapped to engine codes; for example isWifiOnly true and isNotifyEnable
        // false give network type 2 and visibility -1.
        int downloadType = isWifiOnly ? 2 : 1;
        request.setAllowedNetworkTypes(downloadType);
        request.setNotificationVisibility(!isNotifyEnable ? -1 : 2);
        request.setTitle(title);
        request.setMimeType(mimeType);
        // Returns the engine's id for the request, the id the query and cancel methods later take.
        return downloadMgr.enqueue(request);
    }

    @Override
    public long enqueue(Context context, String downloadUrl, String fileName, String title,
                        boolean isWifiOnly, boolean isNotifyEnable) {
        // Shorthand for package downloads: fills in the Android package archive MIME type.
        return enqueue(context, downloadUrl, fileName, title, "application/vnd.android.package-archive",
                isWifiOnly, isNotifyEnable);
    }

    @Override
    public void cancel(Context context, long appId) {
        // Removes the request from the engine by id rather than pausing it.
        DownloadEngine.getInstance(context).remove(appId);
    }

    @Override
    public int queryDownloadStatus(Context context, long appId) {
        DownloadEngine.DownloadQuery query = new DownloadEngine.DownloadQuery();
        query.setFilterById(appId);
        // Defaults to 16, the statusFailed value, when the cursor is null or has no row for the
        // id, so an unknown id reads as failed.
        int status = 16;
        Cursor c = DownloadEngine.getInstance(context).query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    status = c.getInt(c.getColumnIndex("status"));
                }
            } finally {
                c.close();
            }
        }
        return status;
    }

    @Override
    public boolean isDownloading(Context context, long appId) {
        // Negative ids return false without querying the engine, and an id with no row also gives
        // false.
        if (appId < 0) {
            return false;
        }
        DownloadEngine.DownloadQuery query = new DownloadEngine.DownloadQuery();
        query.setFilterById(appId);
        Cursor c = DownloadEngine.getInstance(context).query(query);
        boolean downloading = false;
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex("status"));
                    downloading = isDownloading(status);
                }
            } finally {
                c.close();
            }
        }
        return downloading;
    }

    @Override
    public boolean isDownloaded(Context context, long appId) {
        if (appId < 0) {
            return false;
        }
        DownloadEngine.DownloadQuery query = new DownloadEngine.DownloadQuery();
        query.setFilterById(appId);
        Cursor c = DownloadEngine.getInstance(context).query(query);
        boolean downloaded = false;
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex("status"));
                    // Only status 8, the statusFinish value, counts as downloaded.
                    downloaded = status == 8;
                }
            } finally {
                c.close();
            }
        }
        return downloaded;
    }

    @Override
    public File queryDownloadLocalFile(Context context, long downloadId) {
        DownloadEngine.DownloadQuery query = new DownloadEngine.DownloadQuery();
        query.setFilterById(downloadId);
        Cursor c = DownloadEngine.getInstance(context).query(query);
        String localFileUrl = null;
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    String localUri = c.getString(c.getColumnIndex("local_uri"));
                    localFileUrl = Uri.parse(localUri).getPath();
                }
            } finally {
                c.close();
            }
        }
        // An empty or missing path, including the no-row case, returns null rather than a File.
        if (TextUtils.isEmpty(localFileUrl)) {
            return null;
        } else {
            return new File(localFileUrl);
        }
    }

    /**
     * These four codes are the ones the query methods compare against: 16 is also the
     * queryDownloadStatus default and 8 is what isDownloaded tests.
     */
    @Override
    public int statusFailed() {
        return 16;
    }

    @Override
    public int statusFinish() {
        return 8;
    }

    @Override
    public int statusPause() {
        return 4;
    }

    @Override
    public int statusStart() {
        return 2;
    }
}

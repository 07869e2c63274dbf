/*
 * Streams a URL's body into a file on a shared thread pool and reports progress, then success,
 * failure or cancel, to the listener on that pool thread. download queues the work and returns the
 * DownloadTask at once, so the caller can cancel it while run checks its flag between chunks.
 */
package StringTable.common.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import StringTable.transfer.task.DownloadTask;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file on a background thread and tells the listener how it went. A
 * failed or cancelled download leaves no partial file behind.
 */
public final class FileDownloader {
    /**
     * A cached pool gives each download an idle or new thread, with no fixed limit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public final Context context;

    public FileDownloader(Context context) {
        this.context = context;
    }

    public DownloadTask download(String url, String targetFilePath, DownloadListener listener) {
        DownloadTask task = new DownloadTask(url, targetFilePath);
        EXECUTOR.execute(() -> run(task, listener));
        return task;
    }

    private void run(DownloadTask task, DownloadListener listener) {
        File target = new File(task.getTargetFilePath());
        boolean done = false;
        try (Response response = CLIENT.newCall(new Request.Builder().url(task.getUrl()).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx reply or a missing body leaves done false, which leads to the failure
            // path.
            if (response.isSuccessful() && body != null) {
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // contentLength is -1 when the server sends no length, and then no progress is
                // reported.
                long total = body.contentLength();
                long read = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // Cancel is checked once per chunk, and the chunk just read is dropped.
                        if (task.isCancelled()) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        read += n;
                        if (total > 0) {
                            // For example, 4096 of 16384 bytes read gives 25.
                            listener.onProgress((int) (read * 100 / total));
                        }
                    }
                }
                // A cancel that lands after the last chunk still counts as cancelled.
                done = !task.isCancelled();
            }
        } catch (Exception e) {
            done = false;
        }
        if (done) {
            listener.onSuccess(task);
            return;
        }
        // Removes any partial file.
        target.delete();
        // An exception after cancel is still reported as onCancel, since the flag is checked
        // first.
        if (task.isCancelled()) {
            listener.onCancel(task);
        } else {
            listener.onFailure(task);
        }
    }
}

/*
 * Downloads a file from the URL given by an IdProvider's key and checks its digest against the
 * provider's value. It calls the CompletionCallback only when the two match. The static download
 * lazily creates a DownloadManager, which runs a DownloadTask on a Bolts background thread. An
 * AtomicReference lets only one task run at a time, and requests that arrive meanwhile are
 * discarded. Each task retries failed attempts with growing sleeps.
 */
package app.patch.core.service;

import app.shield.sdk.device.HexUtils;
import app.io.core.stream.StreamCloser;
import app.hotfix.core.callback.CompletionCallback;
import app.hotfix.core.callback.IdProvider;
import strings.codec.table.StringTable;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@SuppressLint("LongLogTag")
public final class FileDownloader {
    /**
     * Replaceable implementation; the static download creates a DownloadManager only while this is
     * null.
     */
    public static Downloader downloader;

    public static void download(IdProvider info, File file, CompletionCallback listener) {
        if (downloader == null) {
            downloader = new DownloadManager();
        }
        downloader.download(info, file, listener);
    }

    public static final class DownloadManager implements Downloader {
        /**
         * One client is shared by every task this manager creates.
         */
        public final OkHttpClient httpClient = new OkHttpClient.Builder().build();
        /**
         * Holds the task in flight, or null when idle; compareAndSet against null decides whether
         * a request may start.
         */
        public final AtomicReference<DownloadTask> runningTask = new AtomicReference<>(null);

        // Starts a download only when none is running.
        @Override
        public final void download(final IdProvider updateInfo, final File outputFile, final CompletionCallback patchListener) {
            // The task is built before the check because its identity is what gets stored and
            // later compared when clearing.
            final DownloadTask downloadTask = new DownloadTask(httpClient, updateInfo, outputFile, patchListener);
            // When another task is already set, this request is dropped and its listener is never
            // called.
            if (runningTask.compareAndSet(null, downloadTask)) {
                Task.callInBackground(downloadTask).continueWith(new Continuation<Object, Object>() {
                    @Override
                    public final Object then(Task<Object> task) {
                        // continueWith runs on success, failure or exception alike. The slot is
                        // cleared only if it still holds this task.
                        runningTask.compareAndSet(downloadTask, null);
                        return null;
                    }
                });
            }
        }
    }

    public interface Downloader {
        void download(IdProvider updateInfo, File outputFile, CompletionCallback patchListener);
    }

    /**
     * The Callable result is always null; the outcome reaches callers only through
     * listener.onFileAvailable.
     */
    public static final class DownloadTask implements Callable {
        public final File file;
        public OkHttpClient client;
        public IdProvider info;
        public CompletionCallback listener;

        public DownloadTask(OkHttpClient client, IdProvider info, File file, CompletionCallback patchListener) {
            this.client = client;
            this.info = info;
            this.file = file;
            this.listener = patchListener;
        }

        // Downloads to the file and checks the digest against the expected one.
        public final boolean tryDownload() {
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                // A NoSuchAlgorithmException for this name is logged below, and the attempt
                // returns false.
                MessageDigest messageDigest = MessageDigest.getInstance(StringTable.get(""));
                // The file is created or truncated before the request, so a failed attempt can
                // leave an empty or partial file.
                outputStream = new FileOutputStream(file);

                byte[] bArr = new byte[1024];
                int read;
                inputStream = client.newCall(
                        new Request.Builder().url(info.getKey()).build()
                ).execute().body().byteStream();

                // Each chunk of up to 1024 bytes is written and digested in the same pass, so the
                // file is never read back to be hashed.
                while ((read = inputStream.read(bArr)) > 0) {
                    outputStream.write(bArr, 0, read);
                    messageDigest.update(bArr, 0, read);

                }

                String sha = HexUtils.toHex(messageDigest.digest());
                String expectedSha = info.getValue();

                // Compared as a hex string using equals, so the case of info.getValue() must match
                // what HexUtils produces.
                return sha != null && sha.equals(expectedSha);

            } catch (IOException | NoSuchAlgorithmException ex) {
                AnalyticsLogger.logEventSafely(StringTable.get(""), ex.getMessage());
            } catch (Exception ignored) {
            } finally {
                // Each stream is closed on every path, but only if it was opened.
                if (outputStream != null) {
                    StreamCloser.closeQuietly(outputStream);
                }
                if (inputStream != null) {
                    StreamCloser.closeInputQuietly(inputStream);
                }
            }
            return false;
        }

        // Tries up to three times, waiting longer after each failure.
        @Override
        public final Object call() {
            // Trace of a total failure: attempt 1 fails and sleeps 1000 ms, attempt 2 sleeps 2000
            // ms, and attempt 3 sleeps 3000 ms. attempt then equals 3, so flag ends the inner
            // loop, giving 6 s of waiting in all.
            boolean success = false;
            int attempt = 0;
            while (true) {
                boolean flag = false;
                while (!success && !flag) {
                    if (attempt < 3) {
                        success = tryDownload();
                        if (!success) {
                            attempt += 1;
                            SystemClock.sleep(1000 * attempt);
                        }
                    } else {
                        flag = true;
                    }
                }

                // After three failures the listener is not called at all.
                if (success) {
                    listener.onFileAvailable(file);
                    return null;
                }

                return null;
            }
        }
    }
}

/*
 * Keeps an in-memory table of download tasks, keyed by ids from a persisted counter, and runs each
 * task on a two-thread scheduled executor. enqueue creates the task and schedules its first run.
 * run checks the network, marks the task running and calls fetch. fetch streams the HTTP body into
 * the destination file and updates the task's DownloadInfo under the task's lock. A failure either
 * reschedules the task as a paused retry or deletes the file and marks it failed. remove sets a
 * flag that runs and fetches in progress check, and query copies the rows under the same locks.
 */
package app.downloader.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.model.DownloadInfo;

/**
 * The app's own download engine, shaped like the framework's android.app.DownloadManager (same
 * status codes, network types and cursor columns "status" / "local_uri"), but running the
 * downloads itself over HTTP on worker threads and telling its {@link DownloadCallback}s about
 * every step. A Wi-Fi-only download waits (reason {@link #PAUSED_QUEUED_FOR_WIFI}) and is tried
 * again every {@link #WAIT_RETRY_SECONDS} seconds. A transfer cut after some bytes pauses (reason
 * {@link #PAUSED_WAITING_TO_RETRY}) and goes on from its partial file with a Range request, up to
 * {@link #MAX_RETRIES} times, 1, 2, 3 s later. As with the framework's file destinations,
 * "local_uri" names the destination file from the start. Rows live as long as the process.
 */
public final class DownloadEngine {
    /**
     * These are distinct bit values. They are stored in info.status and reported in the "status"
     * column.
     */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;

    /**
     * Stored in info.waitReason and reported as "reason". It is reset to 0 whenever a run gets
     * past the network check.
     */
    public static final int PAUSED_WAITING_TO_RETRY = 1;
    public static final int PAUSED_QUEUED_FOR_WIFI = 3;
    /**
     * Counts paused retries per task. Because each retry's delay in seconds equals its number, the
     * retries come 1, 2 and 3 s after the failures.
     */
    static final int MAX_RETRIES = 3;

    /**
     * Each waiting run reschedules itself after this many seconds, with no limit on the number of
     * waits.
     */
    static final long WAIT_RETRY_SECONDS = 30;
    /**
     * Progress callbacks fire once 65,536 bytes have arrived since the last report, and once more
     * after the body ends.
     */
    private static final int PROGRESS_STEP = 64 * 1024;

    private static DownloadEngine instance;

    /**
     * Synchronized, so concurrent first calls build one engine. It keeps the application context
     * when one is available and falls back to the given context otherwise.
     */
    public static synchronized DownloadEngine getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadEngine(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private final Context context;
    /**
     * Holds only the next-id counter, so ids from earlier processes are not handed out again, even
     * though the rows themselves live in memory.
     */
    private final SharedPreferences idPrefs;
    /**
     * Copy-on-write, so listeners can be added or removed while a worker thread is iterating over
     * them.
     */
    private final List<DownloadCallback> listeners = new CopyOnWriteArrayList<>();
    /**
     * Guarded by synchronized(this). Insertion order is kept, so an unfiltered query lists
     * downloads in the order they were enqueued.
     */
    private final Map<Long, Task> tasks = new LinkedHashMap<>();
    /**
     * Two threads, so at most two runs or fetches execute at once. The threads are daemons, so
     * they do not keep the process alive.
     */
    private final ScheduledThreadPoolExecutor executor;

    private DownloadEngine(Context context) {
        this.context = context;
        this.idPrefs = context.getSharedPreferences("download_engine", Context.MODE_PRIVATE);
        this.executor = new ScheduledThreadPoolExecutor(2, runnable -> {
            Thread thread = new Thread(runnable, "download-engine");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Null and already-registered listeners are ignored, so each listener hears every event once.
     */
    public void addListener(DownloadCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadCallback listener) {
        listeners.remove(listener);
    }

    /** Queues the request and returns its id (ids stay unique across restarts). */
    public long enqueue(DownloadRequest request) {
        // The id read, the counter bump and the insert happen under one lock, so concurrent
        // enqueues get distinct ids. SharedPreferences updates its in-memory value at once, so the
        // next read sees id + 1 even before the write reaches disk.
        Task task = new Task(request);
        synchronized (this) {
            // On a fresh install this gives id 1 and stores 2 as the next id.
            long id = idPrefs.getLong("next_id", 1L);
            idPrefs.edit().putLong("next_id", id + 1).apply();
            task.info.id = id;
            tasks.put(id, task);
        }
        // Listeners are told before the run is scheduled, so onDownloadCreate comes before any
        // other event for this id.
        for (DownloadCallback listener : listeners) {
            listener.onDownloadCreate(task.info.id);
        }
        schedule(task, 0);
        return task.info.id;
    }

    /** Stops and forgets the downloads and deletes their files; returns how many it removed. */
    public int remove(long... ids) {
        int removed = 0;
        for (long id : ids) {
            Task task;
            synchronized (this) {
                // Only the map removal happens under the lock. An unknown id, or an id repeated in
                // the arguments, finds null and is not counted again.
                task = tasks.remove(id);
            }
            if (task == null) {
                continue;
            }
            // The flag is set before cancelling, so a run already in progress sees it at its next
            // check. cancel(false) drops a pending run but does not interrupt one that is
            // executing.
            task.removed = true;
            if (task.future != null) {
                task.future.cancel(false);
            }
            // The file is deleted whatever state the download is in, including a finished one.
            task.destination().delete();
            removed++;
            for (DownloadCallback listener : listeners) {
                listener.onDownloadDeleted(id);
            }
        }
        return removed;
    }

    /** One row per matching download: _id, status, reason, local_uri, bytes_so_far, total_size, title, uri. */
    public Cursor query(DownloadQuery query) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "status", "reason", "local_uri",
                "bytes_so_far", "total_size", "title", "uri", "media_type"});
        List<Task> rows = new ArrayList<>();
        synchronized (this) {
            // A null query, or one without an id filter, returns every task. Filtered ids not in
            // the table are skipped, and rows follow the order of the given ids.
            if (query == null || query.ids == null) {
                rows.addAll(tasks.values());
            } else {
                for (long id : query.ids) {
                    Task task = tasks.get(id);
                    if (task != null) {
                        rows.add(task);
                    }
                }
            }
        }
        for (Task task : rows) {
            DownloadInfo info = task.info;
            // Reading under the task's lock keeps status, reason and byte counts from a single
            // moment relative to the worker's synchronized updates.
            synchronized (task) {
                cursor.addRow(new Object[]{info.id, info.status, info.waitReason,
                        Uri.fromFile(task.destination()).toString(),
                        info.currentBytes, info.totalBytes, info.title, info.url, info.mimeType});
            }
        }
        return cursor;
    }

    /**
     * Replaces task.future, so remove cancels the most recently scheduled run.
     */
    private void schedule(Task task, long delaySeconds) {
        task.future = executor.schedule(() -> run(task), delaySeconds, TimeUnit.SECONDS);
    }

    private void run(Task task) {
        // A run scheduled before remove may still start; it returns here without doing anything.
        if (task.removed) {
            return;
        }
        DownloadInfo info = task.info;
        // Only the exact value NETWORK_WIFI waits. The default ~0, and NETWORK_MOBILE |
        // NETWORK_WIFI (3), run on any network.
        if (task.request.networkTypes == NETWORK_WIFI && !onWifi()) {
            synchronized (task) {
                info.status = STATUS_PAUSED;
                info.waitReason = PAUSED_QUEUED_FOR_WIFI;
            }
            for (DownloadCallback listener : listeners) {
                listener.onDownloadWait(info);
            }
            schedule(task, WAIT_RETRY_SECONDS);
            return;
        }
        // Read before fetch resets the counter. A task that already got bytes reports
        // onDownloadResumed instead of onDownloadStart.
        boolean resuming = info.currentBytes > 0;
        synchronized (task) {
            info.status = STATUS_RUNNING;
            info.waitReason = 0;
        }
        for (DownloadCallback listener : listeners) {
            if (resuming) {
                listener.onDownloadResumed(info);
            } else {
                listener.onDownloadStart(info.id);
            }
        }
        File target = task.destination();
        try {
            fetch(task, target);
            // fetch returns normally when it sees removal mid-stream, so the partial file is
            // discarded here and no success event is sent.
            if (task.removed) {
                target.delete();
                return;
            }
            synchronized (task) {
                info.status = STATUS_SUCCESSFUL;
                info.filePath = target.getAbsolutePath();
            }
            if (task.request.scannable) {
                MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()},
                        new String[]{info.mimeType}, null);
            }
            for (DownloadCallback listener : listeners) {
                listener.onDownloadSuccess(info);
            }
        } catch (IOException | RuntimeException e) {
            // Only an IOException on a live task that has counted bytes and has retries left is
            // paused. This includes an HTTP error on a resumed attempt, because fetch resets
            // currentBytes only after the status check. A task whose third retry fails falls
            // through to the failure path.
            if (e instanceof IOException && !task.removed && info.currentBytes > 0 && task.retries < MAX_RETRIES) {
                synchronized (task) {
                    info.status = STATUS_PAUSED;
                    info.waitReason = PAUSED_WAITING_TO_RETRY;
                }
                for (DownloadCallback listener : listeners) {
                    listener.onDownloadPaused(info);
                }
                // The pre-increment makes the first retry wait 1 s, the second 2 s and the third 3
                // s.
                schedule(task, ++task.retries);
                return;
            }
            // The partial file is deleted, so nothing is left to resume.
            target.delete();
            if (task.removed) {
                return;
            }
            synchronized (task) {
                info.status = STATUS_FAILED;
                // With no message, the simple class name is used, for example
                // "SocketTimeoutException".
                info.errorMessage = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
            }
            for (DownloadCallback listener : listeners) {
                listener.onDownloadFailed(info);
            }
        }
    }

    private void fetch(Task task, File target) throws IOException {
        DownloadInfo info = task.info;
        // openConnection does not connect; the request is sent when getResponseCode is called.
        HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
        connection.setConnectTimeout(15_000);
        connection.setReadTimeout(30_000);
        connection.setInstanceFollowRedirects(true);
        // Resumes from the file's real length, but only when bytes were counted before. A first
        // attempt therefore starts at 0 even if a file already exists.
        long have = info.currentBytes > 0 ? target.length() : 0;
        if (have > 0) {
            // An open-ended range: with have = 1000 the header is "bytes=1000-".
            connection.setRequestProperty("Range", "bytes=" + have + "-");
        }
        try {
            int code = connection.getResponseCode();
            // Any answer other than 206 carries the whole body, so the transfer restarts from 0
            // and the file is overwritten instead of appended to.
            if (code != 206) {
                have = 0;
            }
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // The length is -1 when unknown. For a 206 answer it counts only the remaining bytes,
            // so have is added: have 1000 plus length 4000 gives total 5000. An unknown length
            // stays -1.
            long total = connection.getContentLengthLong();
            if (total >= 0) {
                total += have;
            }
            synchronized (task) {
                info.totalBytes = total;
                info.currentBytes = have;
            }
            long read = have;
            long reported = have;
            byte[] buffer = new byte[8192];
            // Appends only when resuming; otherwise the file is truncated.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target, have > 0)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Returns without an exception; run then sees the removed flag and deletes the
                    // file.
                    if (task.removed) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    synchronized (task) {
                        info.currentBytes = read;
                    }
                    if (read - reported >= PROGRESS_STEP) {
                        reported = read;
                        for (DownloadCallback listener : listeners) {
                            listener.onProgressChanged(info);
                        }
                    }
                }
            }
            // A known length that was not reached throws an IOException. Because currentBytes > 0,
            // run can turn it into a paused retry.
            if (total >= 0 && read != total) {
                throw new IOException("incomplete: " + read + " of " + total + " bytes");
            }
            synchronized (task) {
                // When the length was unknown (-1), the final total becomes the number of bytes
                // actually read.
                info.totalBytes = read;
            }
            for (DownloadCallback listener : listeners) {
                listener.onProgressChanged(info);
            }
        } finally {
            // Runs on success, on failure and on early return after removal.
            connection.disconnect();
        }
    }

    private boolean onWifi() {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing manager or no active network counts as not on Wi-Fi.
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Per-download state. The info fields are written under this object's monitor. removed and
     * future are volatile because remove reads and writes them from another thread. retries is
     * touched only by run.
     */
    private static final class Task {
        final DownloadRequest request;
        final DownloadInfo info = new DownloadInfo();
        volatile boolean removed;
        volatile Future<?> future;
        int retries;

        Task(DownloadRequest request) {
            this.request = request;
            info.url = request.uri.toString();
            info.title = request.title == null ? null : request.title.toString();
            info.mimeType = request.mimeType;
            info.status = STATUS_PENDING;
        }

        /**
         * Built anew on each call: the explicit file name is used first, then the uri's last path
         * segment (a uri ending in /b.zip gives dir/b.zip), then "download".
         */
        File destination() {
            String name = request.fileName != null ? request.fileName : request.uri.getLastPathSegment();
            return new File(request.dir, name == null ? "download" : name);
        }
    }

    /** What to download and where (android.app.DownloadManager.Request's shape). */
    public static final class DownloadRequest {
        final Uri uri;
        String dir;
        String fileName;
        boolean scannable;
        /**
         * ~0 sets every bit, so by default the download may use any network.
         */
        int networkTypes = ~0;
        int notificationVisibility;
        CharSequence title;
        String mimeType;

        public DownloadRequest(Uri uri) {
            this.uri = uri;
        }

        public DownloadRequest setDestination(String dir, String fileName) {
            this.dir = dir;
            this.fileName = fileName;
            return this;
        }

        /** Whether the media scanner is told about the finished file. */
        public DownloadRequest setScannable(boolean scannable) {
            this.scannable = scannable;
            return this;
        }

        /** {@link #NETWORK_MOBILE} | {@link #NETWORK_WIFI}; Wi-Fi alone makes the download wait for Wi-Fi. */
        public DownloadRequest setAllowedNetworkTypes(int flags) {
            this.networkTypes = flags;
            return this;
        }

        public DownloadRequest setNotificationVisibility(int visibility) {
            this.notificationVisibility = visibility;
            return this;
        }

        public DownloadRequest setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DownloadRequest setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }
    }

    /** Which downloads {@link #query} returns (all when no id filter is set). */
    public static final class DownloadQuery {
        /**
         * Null means no filter.
         */
        long[] ids;

        public DownloadQuery setFilterById(long... ids) {
            this.ids = ids;
            return this;
        }
    }
}

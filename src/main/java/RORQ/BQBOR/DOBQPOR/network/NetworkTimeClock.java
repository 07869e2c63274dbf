/*
 * Keeps an estimate of network time: it fetches a time from an SntpClient once, then advances that
 * value with the monotonic SystemClock.elapsedRealtime() clock, so repeated reads need no new
 * request. A single shared instance is created lazily through the nested Holder class. Reads go
 * through currentTime(), which calls syncTime() on the calling thread when nothing is cached yet
 * or when at least an hour has passed since the last sync. getNetworkTime() adds a guard that
 * rejects calls made on the main looper thread.
 */
package RORQ.BQBOR.DOBQPOR.network;

import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import strings.codec.table.StringTable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkTimeClock {

    public NetworkTimeClock() {
        timeClient = new SntpClient();
        executor = Executors.newSingleThreadExecutor();
    }

    public static NetworkTimeClock getInstance() {
        return Holder.getInstance();
    }

    @WorkerThread
    public static long getNetworkTime() {
        // The check compares loopers rather than threads, so it only catches the main thread; any
        // other thread may make the blocking request.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException(StringTable.decode(""));
        }

        return NetworkTimeClock.getInstance().currentTime();
    }

    /**
     * Synchronizes the time through the time client.
     */
    public final void syncTime(TimeCallback callback) {
        // The host comes from the string table, and 10000 is passed as the second argument; the
        // request runs on the calling thread, not on the executor.
        if (timeClient.requestTime(StringTable.decode(""), 10000)) {
            cachedNetworkTime = timeClient.getTime();
            // Recording the elapsed-realtime baseline together with the fetched time lets
            // currentTime() advance it; for example, a sync at elapsed 1000 followed by a read at
            // elapsed 61000 returns the fetched time plus 60000.
            syncElapsedRealtime = SystemClock.elapsedRealtime();
            if (callback != null) {
                callback.onSuccess(cachedNetworkTime);
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * Returns the cached network time advanced by the elapsed real time since the last sync.
     * Synchronizes again when nothing is cached or the last sync is at least an hour old.
     */
    public final long currentTime() {
        if (cachedNetworkTime != 0) {
            long currentTime = cachedNetworkTime + (SystemClock.elapsedRealtime() - syncElapsedRealtime);
            // The difference equals the milliseconds since the last sync, so after one hour
            // (3600000) a resync starts, but the value computed before it is still returned.
            if ((currentTime - cachedNetworkTime) >= 3600000) {
                syncTime(null);
            }
            return currentTime;
        } else {
            // When this first sync fails, cachedNetworkTime stays 0 and the caller gets 0.
            syncTime(null);
            return cachedNetworkTime;
        }
    }

    // Callback interface for handling time synchronization events
    public interface TimeCallback {
        void onSuccess(long time);

        void onFailure();
    }

    public SntpClient timeClient;
    public ExecutorService executor;
    /**
     * Zero means no successful sync yet; both volatile fields are written only in syncTime() and
     * read by currentTime().
     */
    public volatile long cachedNetworkTime;
    public volatile long syncElapsedRealtime;

    public static class Holder {
        public static final NetworkTimeClock INSTANCE = new NetworkTimeClock();

        public static NetworkTimeClock getInstance() {
            return INSTANCE;
        }
    }
}

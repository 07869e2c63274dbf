package sdk.service.internal.storage;

import android.util.Log;

/** Log of the stats uploads: the result code of each request and its address. */
public final class RequestLog {
    private RequestLog() {
    }

    public static void record(int code, String url) {
        Log.i("RequestLog", code + " " + url);
    }
}

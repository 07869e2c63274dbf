/*
 * Forwards a result code and bundle to one process-wide callback held in a public static field;
 * results dispatched while no callback is set are dropped.
 */
package sdk.core.engine.report;

import android.annotation.SuppressLint;
import android.os.Bundle;

import strings.StringDecoder;

@SuppressLint("LongLogTag")
public class CallbackDispatcher {
    public static Callback callback;

    static {
        // result unused
        StringDecoder.decode("");
    }

    public static void dispatch(int result, Bundle outData) {
        if (callback != null) {
            callback.onResult(result, outData);
        }
    }

    public interface Callback {
        void onResult(int resultCode, Bundle outData);
    }
}

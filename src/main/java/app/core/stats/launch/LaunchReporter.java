package app.core.stats.launch;

import android.content.Context;
import android.util.Log;

/** Records a launch of the app under the calling screen's report code. */
public final class LaunchReporter {
    private static int lastCode;

    private LaunchReporter() {
    }

    public static void report(Context context, int code) {
        lastCode = code;
        Log.i("LaunchReporter", "launch " + code + " from " + context.getClass().getSimpleName());
    }

    public static int lastCode() {
        return lastCode;
    }
}

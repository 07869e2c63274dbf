package app.core.stats.launch;

import android.content.Context;
import android.util.Log;

import platform.stats.core.report.EventReporter;

/**
 * Records a launch of the app under the calling screen's report code and hands it to the stats SDK's report
 * channel (EventReporter.reportStrings): "launch", the code, the screen.
 */
public final class LaunchReporter {
    private static int lastCode;

    private LaunchReporter() {
    }

    public static void report(Context context, int code) {
        lastCode = code;
        Log.i("LaunchReporter", "launch " + code + " from " + context.getClass().getSimpleName());
        EventReporter.reportStrings("launch", String.valueOf(code), context.getClass().getSimpleName(), null, null);
    }

    public static int lastCode() {
        return lastCode;
    }
}

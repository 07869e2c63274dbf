/*
 * The three public methods each choose some of their arguments as name/value pairs and pass them
 * to log. log builds one log line from the non-empty pairs and sends the first four non-empty
 * values to the reporter.
 */
package app.main.config.track;

import android.util.Log;

import platform.stats.core.report.EventReporter;

/**
 * The VIP page's and purchase's stats events (show, click and the pay result): written to the log
 * as name=value pairs, the empty values left out, and handed to the stats SDK's report channel
 * (platform.stats.core.report.EventReporter.reportStrings): the event name, then its first four given values.
 */
public final class EventTracker {
    private static final String TAG = "VipStats";

    private EventTracker() {
    }

    public static void trackShow(String event, String p1, String p2, String p3, String p4, String page, String mode,
                                 String area, String p8, String p9, String config, String p11, String from) {
        log("show", event, "page", page, "mode", mode, "area", area, "config", config, "from", from);
    }

    public static void trackClick(String event, String p1, String p2, String p3, String page, String mode, String area,
                                  String p7, String p8, String config, String p10, String from, String payType,
                                  String goodsId, double price) {
        log("click", event, "page", page, "mode", mode, "area", area, "config", config, "from", from,
                "payType", payType, "goodsId", goodsId, "price", String.valueOf(price));
    }

    public static void report(String event, String p1, String p2, String p3, String user, String mode, String channel,
                              String p7, String p8, String config, String p10, String from, String result, String message) {
        log("pay", event, "user", user, "mode", mode, "channel", channel, "config", config, "from", from,
                "result", result, "message", message);
    }

    private static void log(String kind, String event, String... pairs) {
        // The line reads kind, event, then the pairs inside braces, for example "show e {page=vip
        // }".
        StringBuilder text = new StringBuilder(kind).append(' ').append(event).append(" {");
        String[] values = new String[4];
        int given = 0;
        // Steps through the pairs two at a time, and a trailing name without a value is ignored.
        // With page="vip", mode="" and area="top", the line gets page=vip area=top, and "vip" and
        // "top" fill the first two slots.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null && !pairs[i + 1].isEmpty()) {
                text.append(pairs[i]).append('=').append(pairs[i + 1]).append(' ');
                // Values past the fourth still go into the log line but not into the report.
                // trackClick passes eight pairs, so its later values can be dropped from the
                // report.
                if (given < values.length) {
                    values[given++] = pairs[i + 1];
                }
            }
        }
        Log.i(TAG, text.append('}').toString());
        // Slots left unfilled stay null, so fewer than four values reach the reporter padded with
        // nulls.
        EventReporter.reportStrings(event, values[0], values[1], values[2], values[3]);
    }
}

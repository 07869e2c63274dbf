/*
 * Builds Android Bundles of event fields and sends them through one lazily created reporting
 * channel. Each report method returns early unless a Permissions check on the app context passes;
 * reportCode and reportCodeWithBundle also require DurationUtil.elapsedMillis of
 * ConfigSwitch.value to be 1. Past the gates, each method fills a Bundle under keys from
 * StringTable, takes the shared channel from getInstance, turns it into a Packet, calls
 * advanceState and then send with a numeric event id. Both code reports use the same id.
 */
package platform.stats.core.report;

import strings.codec.table.StringTable;
import sdk.base.app.AppContext;
import sdk.plugin.core.ConfigSwitch;
import sdk.plugin.core.DurationUtil;
import sdk.analytics.client.util.Permissions;

import android.os.Bundle;

public class EventReporter {

    /**
     * Shared channel that getInstance fills on first use; being public and non-final, other code
     * can also assign it.
     */
    public static platform.stats.core.report.event.channel.ReportChannel instance;

    // Lazily creates the shared reporting channel.
    public static platform.stats.core.report.event.channel.ReportChannel getInstance() {
        // The outer null test skips the lock once the channel exists, and the inner test under the
        // class lock stops two first callers from each building a channel.
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = platform.stats.core.StatsCore.newBuilder(StringTable.get(""));
                }
            }
        }
        return instance;
    }

    public static void reportStrings(String a, String b, String c, String d, String e) {
        if (!Permissions.checkTertiary(AppContext.getContext())) return;

        Bundle bundle = new Bundle();
        bundle.putString(StringTable.get(""), a);
        bundle.putString(StringTable.get(""), b);
        bundle.putString(StringTable.get(""), c);
        bundle.putString(StringTable.get(""), d);
        bundle.putString(StringTable.get(""), e);

        sdk.analytics.client.event.base.custom.Packet packet = getInstance().toPacket();
        // Every report method here calls advanceState before send on a fresh packet, so new
        // methods should keep that order.
        packet.advanceState();
        packet.send(67276405, bundle);
    }

    public static void reportCodeWithBundle(int code, Bundle extra) {
        // Any result other than exactly 1 drops the event without a trace, before the permission
        // check runs.
        if (DurationUtil.elapsedMillis(ConfigSwitch.value) != 1) return;
        if (!Permissions.checkSecondary(AppContext.getContext())) return;

        // A null extra becomes an empty Bundle. A non-null extra is changed in place, so the
        // caller's bundle keeps the added code entry.
        if (extra == null) extra = new Bundle();
        extra.putInt(StringTable.get(""), code);

        sdk.analytics.client.event.base.custom.Packet packet = getInstance().toPacket();
        packet.advanceState();
        packet.send(67253109, extra);
    }

    public static void reportDetailed(
            String sessionId, String pageType, int event, int result,
            long startTime, long timestamp, long duration, long elapsed,
            String pageId, String extra1,
            long a, long b, long c, long d, long e, long f,
            String threadName, String stackTrace, String extra2
    ) {
        // This report is gated by checkDetailed, not by the checks used for the other reports.
        if (!Permissions.checkDetailed(AppContext.getContext())) return;

        Bundle bundle = new Bundle();
        bundle.putString(StringTable.get(""), sessionId);
        bundle.putString(StringTable.get(""), pageType);
        bundle.putInt(StringTable.get(""), event);
        bundle.putInt(StringTable.get(""), result);
        bundle.putLong(StringTable.get(""), startTime);
        bundle.putLong(StringTable.get(""), timestamp);
        bundle.putLong(StringTable.get(""), duration);
        bundle.putLong(StringTable.get(""), elapsed);
        bundle.putString(StringTable.get(""), pageId);
        bundle.putString(StringTable.get(""), extra1);

        // The six longs a through f are each stored under their own key, in parameter order.
        bundle.putLong(StringTable.get(""), a);
        bundle.putLong(StringTable.get(""), b);
        bundle.putLong(StringTable.get(""), c);
        bundle.putLong(StringTable.get(""), d);
        bundle.putLong(StringTable.get(""), e);
        bundle.putLong(StringTable.get(""), f);

        bundle.putString(StringTable.get(""), threadName);
        bundle.putString(StringTable.get(""), stackTrace);
        bundle.putString(StringTable.get(""), extra2);

        sdk.analytics.client.event.base.custom.Packet packet = getInstance().toPacket();
        packet.advanceState();
        packet.send(84017781, bundle);
    }

    public static void reportCode(int code) {
        if (DurationUtil.elapsedMillis(ConfigSwitch.value) != 1) return;
        if (!Permissions.checkSecondary(AppContext.getContext())) return;

        Bundle bundle = new Bundle();
        bundle.putInt(StringTable.get(""), code);

        sdk.analytics.client.event.base.custom.Packet packet = getInstance().toPacket();
        packet.advanceState();
        packet.send(67253109, bundle);
    }
}

package platform.stats.core;

import platform.stats.core.report.event.channel.ReportChannel;

/** Creates the stats SDK's named report channels. */
public final class StatsCore {
    private StatsCore() {
    }

    public static ReportChannel newBuilder(String name) {
        return new ReportChannel(name);
    }
}

/*
 * Builds Android Bundle events about a report source and passes each one to EventSender. An
 * instance keeps per-request state (request id, debug and cache-hit flags, and a start time) that
 * only reportResult reads; the other methods take their source as an argument. reportResult,
 * reportExposure and reportAction send only when the secondary status flag is on, reportWithExtra
 * only when the primary flag is on, and reportStart always sends. Every event begins with two
 * fixed key-value pairs and then adds the source's name, id and info text.
 */
package adsdk.mediation.core.cache;

import strings.codec.table.StringTable;
import sdk.core.internal.config.StatusFlags;
import sdk.analytics.core.util.common.StrategyRequest;
import core.ads.sdk.util.EventSender;
import core.env.app.AppContext;

import android.os.Bundle;

/**
 * 上报统计事件
 */
public class StatsReporter {
    public ReportSource source;

    public String requestId;
    public boolean debugFlag;
    public boolean cacheHit = false;
    /**
     * Set when the object is built and never reset here, so the cost in reportResult is the time
     * since construction, even if the instance is reused.
     */
    public long startTime = System.currentTimeMillis();

    public StatsReporter(ReportSource source) {
        this.source = source;
    }

    /**
     * The flag is read again on every call, so a change takes effect on the next report.
     */
    public boolean isReportAllowed() {
        return StatusFlags.getInstance(AppContext.getContext()).isSecondaryOn();
    }

    public void reportResult(StrategyRequest request, int value) {
        if (!isReportAllowed()) {
            return;
        }
        // For example, built at 1000 ms and reported at 1350 ms gives a cost of 350.
        long cost = (System.currentTimeMillis() - startTime);

        Bundle extras = new Bundle();
        extras.putString(StringTable.decode(""), StringTable.decode(""));
        extras.putString(StringTable.decode(""), StringTable.decode(""));

        extras.putString(StringTable.decode(""), source.getName());
        extras.putString(StringTable.decode(""), source.getId());
        // getInfo() must not return null, or toString() throws before anything is sent.
        extras.putString(StringTable.decode(""), source.getInfo().toString());
        extras.putLong(StringTable.decode(""), cost);
        // Booleans are sent as ints, 1 for true and 0 for false.
        extras.putInt(StringTable.decode(""), cacheHit ? 1 : 0);
        extras.putInt(StringTable.decode(""), debugFlag ? 1 : 0);
        extras.putInt(StringTable.decode(""), value);
        // The reporter's own id goes beside the request's id, so the request argument must not be
        // null.
        extras.putString(StringTable.decode(""), requestId);
        extras.putString(StringTable.decode(""), request.requestId);

        EventSender.send(extras);
    }

    public void reportWithExtra(ReportSource placementValue, String extra) {
        // This gate uses the primary flag, not isReportAllowed(), so the two can differ.
        if (!StatusFlags.getInstance(AppContext.getContext()).isPrimaryOn()) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString(StringTable.decode(""), StringTable.decode(""));
        extras.putString(StringTable.decode(""), StringTable.decode(""));

        extras.putString(StringTable.decode(""), extra);
        extras.putString(StringTable.decode(""), placementValue.getName());
        extras.putString(StringTable.decode(""), placementValue.getId());
        extras.putString(StringTable.decode(""), placementValue.getInfo().toString());
        EventSender.send(extras);
    }

    /**
     * Sends with no flag check.
     */
    public void reportStart(ReportSource placementValue) {
        Bundle extras = new Bundle();
        extras.putString(StringTable.decode(""), StringTable.decode(""));
        extras.putString(StringTable.decode(""), StringTable.decode(""));

        extras.putString(StringTable.decode(""), placementValue.getName());
        extras.putString(StringTable.decode(""), placementValue.getId());
        extras.putString(StringTable.decode(""), placementValue.getInfo().toString());
        EventSender.send(extras);
    }

    public void reportExposure(ReportSource placementValue) {
        if (!isReportAllowed()) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString(StringTable.decode(""), StringTable.decode(""));
        extras.putString(StringTable.decode(""), StringTable.decode(""));

        extras.putString(StringTable.decode(""), placementValue.getName());
        extras.putString(StringTable.decode(""), placementValue.getId());
        extras.putString(StringTable.decode(""), placementValue.getInfo().toString());
        EventSender.send(extras);
    }

    public void reportAction(ReportSource placementValue) {
        if (!isReportAllowed()) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString(StringTable.decode(""), StringTable.decode(""));
        extras.putString(StringTable.decode(""), StringTable.decode(""));

        extras.putString(StringTable.decode(""), placementValue.getName());
        extras.putString(StringTable.decode(""), placementValue.getId());
        extras.putString(StringTable.decode(""), placementValue.getInfo().toString());
        EventSender.send(extras);
    }
}

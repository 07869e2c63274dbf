package platform.stats.core.report.event.channel;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sdk.analytics.client.event.base.custom.Packet;

/**
 * A named stream of stats events: each event (id + values) is logged, handed to the stats session's upload
 * worker (engine.core.Telemetry) and kept in order, at most 1000 (the oldest dropped first), until taken.
 */
public final class ReportChannel {
    public static final int MAX_PENDING = 1000;
    private static final String TAG = "ReportChannel";

    public final String name;
    private final List<Bundle> pending = new ArrayList<>();

    public ReportChannel(String name) {
        this.name = name;
    }

    public Packet toPacket() {
        return new Packet(this);
    }

    public void report(int eventId, Bundle values) {
        Bundle event = new Bundle();
        event.putInt("event_id", eventId);
        event.putLong("time", System.currentTimeMillis());
        event.putBundle("values", values == null ? new Bundle() : new Bundle(values));
        synchronized (pending) {
            if (pending.size() >= MAX_PENDING) {
                pending.remove(0);
            }
            pending.add(event);
        }
        Log.i(TAG, name + " " + eventId + " " + values);
        engine.core.Telemetry.obtain().upload(eventId, event.getBundle("values"), name);
    }

    /** Hands over the pending events (oldest first) and forgets them. */
    public List<Bundle> takePending() {
        synchronized (pending) {
            List<Bundle> events = new ArrayList<>(pending);
            pending.clear();
            return events;
        }
    }
}

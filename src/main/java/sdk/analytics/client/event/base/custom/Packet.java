package sdk.analytics.client.event.base.custom;

import android.os.Bundle;

import platform.stats.core.report.event.channel.ReportChannel;

/** One event on its way into a report channel; advanceState() gives it the next sequence number. */
public final class Packet {
    private static int lastSequence;

    private final ReportChannel channel;
    private int sequence;

    public Packet(ReportChannel channel) {
        this.channel = channel;
    }

    public void advanceState() {
        synchronized (Packet.class) {
            sequence = ++lastSequence;
        }
    }

    public void send(int eventId, Bundle values) {
        Bundle data = values == null ? new Bundle() : new Bundle(values);
        data.putInt("seq", sequence);
        channel.report(eventId, data);
    }
}

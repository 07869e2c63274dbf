/*
 * Holds a named group of EventRecords and writes them into a FlatBuffer as a vector of event
 * tables, one per record in list order. getName returns the group name, and serialize finishes the
 * builder with the events table as its root.
 */
package report.upload;

import report.schema.ReportEventBuilder;
import report.schema.ReportEventsBuilder;
import strings.codec.table.StringTable;

import com.google.flatbuffers.FlatBufferBuilder;

import log.record.model.EventRecord;

import java.util.List;

public class ReportEventItem extends FlatBufferEntry {

    public List<EventRecord> events;
    public String name;

    public ReportEventItem(String name, List<EventRecord> events) {
        this.events = events;
        this.name = name;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public void serialize(FlatBufferBuilder builder) {
        // With a null list the method returns at once, so nothing is written to the builder and it
        // is not finished.
        if (events == null) {
            return;
        }
        int eventCount = events.size();
        int[] entries = new int[eventCount];
        for (int i = 0; i < eventCount; i++) {
            EventRecord entry = events.get(i);
            int en = entry.getEN();
            long et = entry.getET();
            int nt = entry.getNT();
            // Every string is created as a call argument, so it is already in the buffer before
            // the event table starts, as FlatBuffers requires.
            int ev = builder.createString(entry.getEV());
            // EN is sent as its decimal text and NT is cast to a byte, keeping only its low eight
            // bits; the fixed 0 and the empty string fill their schema positions.
            entries[i] = ReportEventBuilder.create(builder,
                    builder.createString(String.valueOf(en)),
                    ev, et, (byte) nt, 0, builder.createString(""), entry.getVC(),
                    builder.createString(entry.getVN()),
                    builder.createString(entry.getCI()),
                    builder.createString(entry.getMN()),
                    builder.createString(StringTable.decode("")));
        }

        int vector = ReportEventsBuilder.createEventsVector(builder, entries);
        builder.finish(ReportEventsBuilder.create(builder, vector));
    }

}

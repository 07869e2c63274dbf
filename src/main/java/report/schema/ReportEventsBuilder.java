package report.schema;

import com.google.flatbuffers.FlatBufferBuilder;

/** FlatBuffers root table of one module's events: the vector of its {@link ReportEventBuilder} tables. */
public final class ReportEventsBuilder {
    private ReportEventsBuilder() {
    }

    public static int createEventsVector(FlatBufferBuilder builder, int[] data) {
        return ReportVectorBuilder.createEntriesVector(builder, data);
    }

    public static int create(FlatBufferBuilder builder, int eventsOffset) {
        return ReportVectorBuilder.create(builder, eventsOffset);
    }
}

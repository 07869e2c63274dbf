package report.schema;

import com.google.flatbuffers.FlatBufferBuilder;

/** FlatBuffers table of one key/value pair of a report bundle (report.fbs ReportEntry). */
public final class ReportEntryBuilder {
    private ReportEntryBuilder() {
    }

    public static int create(FlatBufferBuilder builder, int keyOffset, int valueOffset) {
        builder.startTable(2);
        builder.addOffset(1, valueOffset, 0);
        builder.addOffset(0, keyOffset, 0);
        return builder.endTable();
    }
}

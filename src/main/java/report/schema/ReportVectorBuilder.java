package report.schema;

import com.google.flatbuffers.FlatBufferBuilder;

/** FlatBuffers root table of a report bundle: the vector of its {@link ReportEntryBuilder} pairs. */
public final class ReportVectorBuilder {
    private ReportVectorBuilder() {
    }

    public static int createEntriesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int create(FlatBufferBuilder builder, int entriesOffset) {
        builder.startTable(1);
        builder.addOffset(0, entriesOffset, 0);
        return builder.endTable();
    }
}

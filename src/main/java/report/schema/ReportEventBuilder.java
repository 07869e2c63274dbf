package report.schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * FlatBuffers table of one stats event (report.fbs ReportEvent): id, value, time, network type,
 * flag, extra, version code, version name, channel, module and tag, in that field order.
 */
public final class ReportEventBuilder {
    private ReportEventBuilder() {
    }

    public static int create(FlatBufferBuilder builder, int idOffset, int valueOffset, long time, byte networkType,
                             int flag, int extraOffset, int versionCode, int versionNameOffset, int channelOffset,
                             int moduleOffset, int tagOffset) {
        builder.startTable(11);
        builder.addLong(2, time, 0L);
        builder.addOffset(10, tagOffset, 0);
        builder.addOffset(9, moduleOffset, 0);
        builder.addOffset(8, channelOffset, 0);
        builder.addOffset(7, versionNameOffset, 0);
        builder.addInt(6, versionCode, 0);
        builder.addOffset(5, extraOffset, 0);
        builder.addInt(4, flag, 0);
        builder.addOffset(1, valueOffset, 0);
        builder.addOffset(0, idOffset, 0);
        builder.addByte(3, networkType, 0);
        return builder.endTable();
    }
}

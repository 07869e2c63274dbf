/*
 * Reads the stats server's root table straight from the response buffer. result fills a
 * ReportBundleTable supplied by the caller, so one reader object can be reused for each response.
 */
package report.schema;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** FlatBuffers root of the stats server's answer: code, then a union result (type 1 = {@link ReportBundleTable}). */
public final class ReportResponseTable extends Table {

    public static ReportResponseTable getRoot(ByteBuffer bb) {
        // FlatBuffers data is little-endian. Setting the order here also changes it on the
        // caller's buffer.
        bb.order(ByteOrder.LITTLE_ENDIAN);
        ReportResponseTable obj = new ReportResponseTable();
        // The first int at the buffer position is the root table's offset from that position.
        obj.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return obj;
    }

    public int code() {
        int o = __offset(4);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public byte resultType() {
        int o = __offset(6);
        return o != 0 ? bb.get(o + bb_pos) : 0;
    }

    public ReportBundleTable result(ReportBundleTable obj) {
        int o = __offset(8);
        if (o == 0) {
            return null;
        }
        // The union field stores an offset to its table, which __indirect follows; resultType is
        // not checked here.
        return obj.__assign(__indirect(o + bb_pos), bb);
    }
}

/*
 * Reads the fields of a FlatBuffers table that sits over a shared ByteBuffer. __assign points the
 * reader at a table position, and each accessor looks its field up in the vtable, returning a
 * default when the field is absent.
 */
package report.schema;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/** FlatBuffers table of an upload result: success, message, error code, server time, next interval, version. */
public final class ReportBundleTable extends Table {

    public ReportBundleTable __assign(int i, ByteBuffer bb) {
        __reset(i, bb);
        return this;
    }

    public boolean success() {
        int o = __offset(4);
        // Stored as one byte; any nonzero byte reads as true, and an absent field reads as false.
        return o != 0 && bb.get(o + bb_pos) != 0;
    }

    public String message() {
        int o = __offset(6);
        // An absent string field gives null, and absent number fields give 0.
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public int errorCode() {
        int o = __offset(8);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public long serverTime() {
        int o = __offset(10);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    public long interval() {
        int o = __offset(12);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    public String version() {
        int o = __offset(14);
        return o != 0 ? __string(o + bb_pos) : null;
    }
}

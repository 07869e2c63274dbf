/*
 * Reads and writes a one-field FlatBuffers table whose field 0 is a string. createInletRequest
 * writes the table around a string offset created earlier, and getRootAsInletRequest plus data
 * read it back.
 */
package org.lorvaria.mediation.am.flatbuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** FlatBuffers table of a strategy request: one string field, the request JSON. */
public final class InletRequest extends Table {

    public static InletRequest getRootAsInletRequest(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        InletRequest obj = new InletRequest();
        // The root table's offset is the little-endian int at the buffer's current position,
        // counted from that position.
        obj.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return obj;
    }

    public String data() {
        int o = __offset(4);
        // A zero vtable entry means the field was never written, which gives null.
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public static int createInletRequest(FlatBufferBuilder builder, int dataOffset) {
        builder.startTable(1);
        builder.addOffset(0, dataOffset, 0);
        return builder.endTable();
    }
}

/*
 * Reads and writes a FlatBuffers answer that is nested two tables deep. The root's field 0 points
 * to a Data table, and the Data table's field 0 is the result string.
 */
package org.lorvaria.mediation.am.flatbuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** FlatBuffers table of a strategy answer: data() holds the result JSON string. */
public final class Response extends Table {

    public static Response getRootAsResponse(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        Response obj = new Response();
        obj.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return obj;
    }

    public Data data() {
        int o = __offset(4);
        if (o == 0) {
            return null;
        }
        // The root field holds a relative offset, so __indirect turns it into the Data table's
        // position before the view is assigned. A root without the field gives null.
        return new Data().__assign(__indirect(o + bb_pos), bb);
    }

    /**
     * The result string must already be in the builder. The inner Data table is finished before
     * the outer root table is started, because FlatBuffers builds one table at a time. The root's
     * offset is returned.
     */
    public static int createResponse(FlatBufferBuilder builder, int resultDataOffset) {
        builder.startTable(1);
        builder.addOffset(0, resultDataOffset, 0);
        int data = builder.endTable();
        builder.startTable(1);
        builder.addOffset(0, data, 0);
        return builder.endTable();
    }

    /** The answer's data table. */
    public static final class Data extends Table {
        /**
         * Points this view at position i in bb and returns it, so it can be chained from
         * Response.data().
         */
        public Data __assign(int i, ByteBuffer bb) {
            __reset(i, bb);
            return this;
        }

        public String resultData() {
            int o = __offset(4);
            return o != 0 ? __string(o + bb_pos) : null;
        }
    }
}

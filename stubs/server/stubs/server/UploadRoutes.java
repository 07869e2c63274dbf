/*
 * Stand-in for the stats upload server (the app's own). POST /stats/report?type=T&id=ID takes the body
 * report.upload.ReportRequest writes (status byte, request count, entry count, then per entry name, length
 * and a FlatBuffers table whose field 0 is a vector: events of one module, or key/value pairs) and answers
 * a FlatBuffers report.schema.ReportResponseTable: code 0, result type 1, a ReportBundleTable with
 * success, message "received N" (N = the vector items received), server time and version = ID.
 * A body that is not such a report gets 400; a report posted under another base path (a wrong stats host
 * setting) gets 404. The item counts of the reports taken are kept in RECEIVED. Registered before
 * VipRoutes, which fails the connection on any body that is not JSON.
 */
package stubs.server;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class UploadRoutes implements LocalServer.Routes {
    /** Number of items (events or pairs) of each report received, in order. */
    public static final List<Integer> RECEIVED = new ArrayList<>();

    @Override
    public LocalServer.Reply answer(LocalServer.Call call) throws IOException {
        if (!call.path.endsWith("/stats/report") || !"POST".equals(call.method)) {
            return null;
        }
        if (!"/stats/report".equals(call.path)) {
            return new LocalServer.Reply(404, "text/plain", new byte[0]);
        }
        int items = 0;
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(call.body))) {
            in.readByte();
            in.readInt();
            int entries = in.readInt();
            for (int i = 0; i < entries; i++) {
                in.readUTF();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                ByteBuffer bb = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                items += new Root(bb.getInt(0), bb).items();
            }
        } catch (IOException | RuntimeException e) {
            return new LocalServer.Reply(400, "text/plain", new byte[0]);
        }
        synchronized (RECEIVED) {
            RECEIVED.add(items);
        }
        FlatBufferBuilder b = new FlatBufferBuilder();
        int message = b.createString("received " + items);
        int version = b.createString(call.param("id", ""));
        b.startTable(6);
        b.addLong(3, System.currentTimeMillis(), 0L);
        b.addOffset(1, message, 0);
        b.addOffset(5, version, 0);
        b.addBoolean(0, true, false);
        int bundle = b.endTable();
        b.startTable(3);
        b.addOffset(2, bundle, 0);
        b.addByte(1, (byte) 1, 0);
        b.finish(b.endTable());
        return new LocalServer.Reply(200, "application/octet-stream", b.sizedByteArray());
    }

    /** A root table whose field 0 is a vector of tables. */
    private static final class Root extends Table {
        Root(int pos, ByteBuffer bb) {
            __reset(pos, bb);
        }

        int items() {
            int o = __offset(4);
            return o == 0 ? 0 : __vector_len(o);
        }
    }
}

/*
 * Stand-in for the file servers the app downloads from (app packages, resources, feed page lists).
 * GET download/<name>?size=N answers N bytes (default 4096) derived from the name, so a test can
 * check every byte (see bytesFor); ?code=C answers that HTTP status with no body instead. A request
 * with "Range: bytes=K-" gets 206 with the bytes from K on; without one, ?cut=C stops after C bytes.
 * GET pages/<name>?lines=N answers a text of N lines "<i> <baseUrl>page/<i>.txt".
 */
package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class DownloadRoutes implements LocalServer.Routes {

    /** The bytes served for download/<name>?size=size. */
    public static byte[] bytesFor(String name, int size) {
        byte[] bytes = new byte[size];
        int seed = name.hashCode();
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (seed + i * 31 + (i >> 8));
        }
        return bytes;
    }

    @Override
    public LocalServer.Reply answer(LocalServer.Call call) throws IOException {
        int at = call.path.indexOf("/download/");
        if (at >= 0) {
            String code = call.param("code", null);
            if (code != null) {
                return new LocalServer.Reply(Integer.parseInt(code), "text/plain", new byte[0]);
            }
            String name = call.path.substring(at + "/download/".length());
            int size = Integer.parseInt(call.param("size", "4096"));
            byte[] bytes = bytesFor(name, size);
            if (call.range != null && call.range.startsWith("bytes=")) {
                int from = Integer.parseInt(call.range.substring(6, call.range.indexOf('-')));
                LocalServer.Reply part = new LocalServer.Reply(206, "application/octet-stream", Arrays.copyOfRange(bytes, from, size));
                part.range = "bytes " + from + "-" + (size - 1) + "/" + size;
                return part;
            }
            LocalServer.Reply reply = new LocalServer.Reply(200, "application/octet-stream", bytes);
            reply.cut = Integer.parseInt(call.param("cut", "-1"));
            return reply;
        }
        at = call.path.indexOf("/pages/");
        if (at >= 0) {
            int lines = Integer.parseInt(call.param("lines", "3"));
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < lines; i++) {
                text.append(i).append(' ').append(call.baseUrl).append("page/").append(i).append(".txt\n");
            }
            return new LocalServer.Reply(200, "text/plain; charset=utf-8", text.toString().getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }
}

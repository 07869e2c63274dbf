/*
 * Stand-in for the stats log upload (the app's own server). POST <stats host>?pkg=..&vc=..&ch=.. takes the
 * body report.upload.ReportRequestBody writes (a JSON object, raw-deflated, every byte XOR 0x7F; the
 * records are the JSON arrays in it) and answers {"code":0,"msg":"received N"} with N the records taken.
 * A body that is not such a report gets 400; one posted under another base path (a wrong host setting) 404.
 * The record counts of the reports taken are kept in RECEIVED. Registered before VipRoutes, which drops the
 * connection on any body that is not JSON.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public final class LogRoutes implements LocalServer.Routes {
    /** Number of records of each log report received, in order. */
    public static final List<Integer> RECEIVED = new ArrayList<>();

    @Override
    public LocalServer.Reply answer(LocalServer.Call call) throws IOException {
        if (!"POST".equals(call.method) || !call.query.containsKey("pkg") || !call.query.containsKey("vc")) {
            return null;
        }
        if (!"/".equals(call.path)) {
            return new LocalServer.Reply(404, "text/plain", new byte[0]);
        }
        int records = 0;
        try {
            byte[] masked = call.body.clone();
            for (int i = 0; i < masked.length; i++) {
                masked[i] ^= 0x7F;
            }
            byte[] plain = new InflaterInputStream(new ByteArrayInputStream(masked), new Inflater(true)).readAllBytes();
            JSONObject json = new JSONObject(new String(plain, StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                Object value = json.get(keys.next());
                if (value instanceof JSONArray) {
                    records += ((JSONArray) value).length();
                }
            }
        } catch (IOException | RuntimeException | org.json.JSONException e) {
            return new LocalServer.Reply(400, "text/plain", new byte[0]);
        }
        synchronized (RECEIVED) {
            RECEIVED.add(records);
        }
        return LocalServer.Reply.json("{\"code\":0,\"msg\":\"received " + records + "\"}");
    }
}

/*
 * Stand-in for the app's own servers (wallpaper feed, tags, AI paint, works, VIP goods, rights and
 * orders, refunds, login, update, stats upload). A small HTTP server on 127.0.0.1 that answers the
 * requests the app builds, from their parameters. Each area adds its routes in a class of this
 * folder and registers it in ROUTES below. Tests and the start command start it and point the
 * app's cloud-config host setting at it.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalServer implements AutoCloseable {

    /** One answer: status, content type and body. */
    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;
        /** Content-Range of a partial answer (206), or null. */
        public String range;
        /** When set, only this many body bytes are sent, though the length says all: a cut transfer. */
        public int cut = -1;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A request as the routes see it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final byte[] body;
        /** The Range header, or null. */
        public final String range;
        /** The server's own base address (ending with a slash), for answers that link back to it. */
        public final String baseUrl;

        Call(String method, String path, Map<String, String> query, byte[] body, String baseUrl, String range) {
            this.baseUrl = baseUrl;
            this.range = range;
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String param(String name, String fallback) {
            String value = query.get(name);
            return value == null ? fallback : value;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** Answers the paths it knows; null for any other. */
    public interface Routes {
        Reply answer(Call call) throws IOException;
    }

    private static final Routes[] ROUTES = {
        new AccountRoutes(),
        new MiscRoutes(),
        new StrategyRoutes(),
        new UploadRoutes(),
        new LogRoutes(),
        new DownloadRoutes(),
        new FeedRoutes(),
        new PaintRoutes(),
        new VipRoutes(),
        new WallpaperRoutes(),
        new WorkRoutes(),
        new CreateRoutes(),
        new PatchRoutes(),
        new UpdateRoutes(),
        new PushRoutes(),
    };

    private final HttpServer server;
    private final List<String> log = new ArrayList<>();

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address, ending with a slash, as the app's host settings hold it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points the app's host settings (cloud config ai_common_host.prop) at this server. */
    public void pointApp(android.content.Context context) throws IOException {
        java.io.File dir = new java.io.File(context.getFilesDir(), "cloud_config");
        dir.mkdirs();
        String hosts = "ai.host=" + baseUrl() + "\nvip.host=" + baseUrl() + "\naccount.host=" + baseUrl() + "account/\n";
        java.nio.file.Files.write(new java.io.File(dir, "ai_common_host.prop").toPath(), hosts.getBytes(StandardCharsets.UTF_8));
    }

    /** The requests answered so far, as "METHOD /path?query". */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawQuery();
        Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), parse(raw), readAll(exchange.getRequestBody()), baseUrl(),
                exchange.getRequestHeaders().getFirst("Range"));
        synchronized (this) {
            log.add(call.method + " " + call.path + (raw == null ? "" : "?" + raw));
        }
        Reply reply = null;
        try {
            for (Routes routes : ROUTES) {
                reply = routes.answer(call);
                if (reply != null) {
                    break;
                }
            }
        } catch (RuntimeException e) {
            reply = new Reply(400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
        if (reply == null) {
            reply = new Reply(404, "text/plain", new byte[0]);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.range != null) {
            exchange.getResponseHeaders().set("Content-Range", reply.range);
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body, 0, reply.cut < 0 ? reply.body.length : reply.cut);
        }
    }

    public static Map<String, String> parse(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}

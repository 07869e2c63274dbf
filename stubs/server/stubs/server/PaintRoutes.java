/*
 * Stand-in for the AI paint service (the app's own server):
 * POST v2/camera/changeface/ai_paint (JSON body, or multipart/form-data with the photo as "file")
 *   -> {code:0, data:{id}}; a request with neither keyWord nor photo is refused (code 1001).
 * POST v2/camera/changeface/record/ai_paint_result {id}
 *   -> code 411 ("still painting") for the first poll, then {code:0, data:{id, changeImages:[{url, thumbUrl}]}};
 *      an unknown id gives code 404.
 * GET paint/img/<id>.png -> the uploaded photo drawn to the asked shape with a quarter of a colour
 *   made from the request's keyWord and style mixed in (without a photo, a solid picture of that
 *   colour); the shape comes from its ratio: "w:h", or the app's PictureScale value
 *   (2 square, 3 landscape 16:9, 4 portrait 9:16).
 * Registered before VipRoutes, which fails the connection on a body that is not JSON (a photo create
 * is multipart), and before WallpaperRoutes, whose img/ pictures would take paint/img/.
 */
package stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

final class PaintRoutes implements LocalServer.Routes {
    /** Polls answered with 411 before the picture is ready. */
    static final int BUSY_POLLS = 1;

    private static final class Task {
        final String keyWord;
        final String style;
        final String ratio;
        final BufferedImage photo;
        final AtomicInteger polls = new AtomicInteger();

        Task(String keyWord, String style, String ratio, BufferedImage photo) {
            this.keyWord = keyWord;
            this.style = style;
            this.ratio = ratio;
            this.photo = photo;
        }
    }

    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();

    @Override
    public LocalServer.Reply answer(LocalServer.Call call) throws IOException {
        if (call.path.endsWith("/changeface/ai_paint")) {
            return create(call);
        }
        if (call.path.endsWith("/changeface/record/ai_paint_result")) {
            return result(call);
        }
        if (call.path.contains("/paint/img/") && call.path.endsWith(".png")) {
            return picture(call);
        }
        return null;
    }

    private LocalServer.Reply create(LocalServer.Call call) throws IOException {
        Map<String, String> fields = fields(call);
        String keyWord = fields.get("keyWord");
        if ((keyWord == null || keyWord.isEmpty()) && !fields.containsKey("file")) {
            return error(1001, "keyWord missing");
        }
        String id = "paint" + counter.incrementAndGet() + "-" + Integer.toHexString((keyWord + fields.get("style")).hashCode());
        tasks.put(id, new Task(keyWord, fields.get("style"), fields.get("ratio"), photo(call)));
        return LocalServer.Reply.json("{\"code\":0,\"msg\":\"ok\",\"data\":{\"id\":\"" + id + "\"}}");
    }

    private LocalServer.Reply result(LocalServer.Call call) {
        String id;
        try {
            id = new JSONObject(call.text()).optString("id");
        } catch (JSONException e) {
            return error(400, "bad body");
        }
        Task task = tasks.get(id);
        if (task == null) {
            return error(404, "no such task");
        }
        if (task.polls.incrementAndGet() <= BUSY_POLLS) {
            return error(411, "painting");
        }
        String url = call.baseUrl + "paint/img/" + id + ".png";
        return LocalServer.Reply.json("{\"code\":0,\"msg\":\"ok\",\"data\":{\"id\":\"" + id + "\",\"changeImages\":[{\"url\":\""
                + url + "\",\"thumbUrl\":\"" + url + "?thumb=1\"}]}}");
    }

    private LocalServer.Reply picture(LocalServer.Call call) throws IOException {
        String id = call.path.substring(call.path.lastIndexOf('/') + 1, call.path.length() - ".png".length());
        Task task = tasks.get(id);
        if (task == null) {
            return new LocalServer.Reply(404, "text/plain", new byte[0]);
        }
        int width = 90;
        int height = 160;
        String ratio = "2".equals(task.ratio) ? "1:1" : "3".equals(task.ratio) ? "16:9" : "4".equals(task.ratio) ? "9:16" : task.ratio;
        if (ratio != null && ratio.matches("\\d+:\\d+")) {
            String[] parts = ratio.split(":");
            height = Math.max(1, width * Integer.parseInt(parts[1]) / Math.max(1, Integer.parseInt(parts[0])));
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D canvas = image.createGraphics();
        // Opaque without a photo; over the photo, drawn to the picture's shape, at a quarter.
        int alpha = 0xFF000000;
        if (task.photo != null) {
            canvas.drawImage(task.photo, 0, 0, width, height, null);
            alpha = 0x40000000;
        }
        canvas.setColor(new Color((task.keyWord + task.style).hashCode() & 0xFFFFFF | alpha, true));
        canvas.fillRect(0, 0, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new LocalServer.Reply(200, "image/png", out.toByteArray());
    }

    /** The create request's fields: a JSON body, or the text parts of a multipart body ("file": the photo's name). */
    private static Map<String, String> fields(LocalServer.Call call) {
        Map<String, String> map = new ConcurrentHashMap<>();
        String text = new String(call.body, StandardCharsets.ISO_8859_1);
        if (text.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(call.text());
                for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, json.optString(key));
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException("bad body", e);
            }
            return map;
        }
        Matcher m = Pattern.compile("name=\"(\\w+)\"\r\n\r\n([^\r]*)\r\n").matcher(text);
        while (m.find()) {
            map.put(m.group(1), new String(m.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        Matcher file = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(text);
        if (file.find()) {
            map.put("file", file.group(1));
        }
        return map;
    }

    /** The multipart body's "file" part decoded as a picture, or null (no such part, or not a picture). */
    private static BufferedImage photo(LocalServer.Call call) throws IOException {
        String text = new String(call.body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\"; filename=");
        if (part < 0) {
            return null;
        }
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n" + text.substring(0, text.indexOf("\r\n")), start);
        return ImageIO.read(new ByteArrayInputStream(call.body, start, end - start));
    }

    private static LocalServer.Reply error(int code, String msg) {
        return LocalServer.Reply.json("{\"code\":" + code + ",\"msg\":\"" + msg + "\"}");
    }
}

/*
 * Stand-in for the live wallpaper video files and the web pages (policy, agreement, help) the app
 * opens. GET misc/video/<name>?size=N answers N bytes (default 2048) derived from the name (see
 * videoBytes); ?code=C answers that HTTP status with no body (a failed download).
 * GET misc/web/<name>?title=T answers a small HTML page titled T (default: the name) that links to
 * misc/web/<name>/next.
 */
package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class MiscRoutes implements LocalServer.Routes {

    /** The bytes served for misc/video/<name>?size=size. */
    public static byte[] videoBytes(String name, int size) {
        byte[] bytes = new byte[size];
        int seed = ("video:" + name).hashCode();
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (seed ^ (i * 17));
        }
        return bytes;
    }

    @Override
    public LocalServer.Reply answer(LocalServer.Call call) throws IOException {
        int at = call.path.indexOf("/misc/video/");
        if (at >= 0) {
            String code = call.param("code", null);
            if (code != null) {
                return new LocalServer.Reply(Integer.parseInt(code), "text/plain", new byte[0]);
            }
            String name = call.path.substring(at + "/misc/video/".length());
            int size = Integer.parseInt(call.param("size", "2048"));
            return new LocalServer.Reply(200, "video/mp4", videoBytes(name, size));
        }
        at = call.path.indexOf("/misc/web/");
        if (at >= 0) {
            String name = call.path.substring(at + "/misc/web/".length());
            String title = call.param("title", name).replace("<", "&lt;");
            String html = "<html><head><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><a href=\"" + call.baseUrl + "misc/web/" + name + "/next\">next</a></body></html>";
            return new LocalServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }
}

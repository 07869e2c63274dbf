/*
 * Stand-in for the wallpaper feed server: pages of a tag's wallpapers by cursor
 * (GET wallpaper/list?tagId&cursor&size&refresh), and the pictures they link to
 * (GET img/<wallpaperId>.png?w&h, a solid colour picked from the id).
 */
package stubs.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class WallpaperRoutes implements LocalServer.Routes {
    /** Each tag holds this many wallpapers; the page that reaches it is the last one. */
    static final int PER_TAG = 45;

    @Override
    public LocalServer.Reply answer(LocalServer.Call call) throws IOException {
        if (call.path.endsWith("/wallpaper/list")) {
            return list(call);
        }
        if (call.path.contains("/img/") && call.path.endsWith(".png")) {
            return picture(call);
        }
        return null;
    }

    private static LocalServer.Reply list(LocalServer.Call call) {
        int tagId = Integer.parseInt(call.param("tagId", "-1"));
        long cursor = Long.parseLong(call.param("cursor", "0"));
        int size = Integer.parseInt(call.param("size", "15"));
        if (tagId < 0 || cursor < 0 || size <= 0) {
            throw new IllegalArgumentException("bad paging: tagId=" + tagId + " cursor=" + cursor + " size=" + size);
        }
        long end = Math.min(PER_TAG, cursor + size);
        StringBuilder json = new StringBuilder("{\"code\":0,\"data\":{\"list\":[");
        for (long n = cursor; n < end; n++) {
            String id = tagId + "-" + n;
            // alternate portrait sizes so the two-column grid is staggered
            int width = 720;
            int height = n % 3 == 0 ? 1280 : (n % 3 == 1 ? 1080 : 1440);
            String picture = call.baseUrl + "img/" + id + ".png";
            json.append(n == cursor ? "" : ",")
                    .append("{\"wallpaperId\":\"").append(id).append("\",")
                    .append("\"name\":\"Wallpaper ").append(id).append("\",")
                    .append("\"author\":\"Artist ").append(n % 7 + 1).append("\",")
                    .append("\"previewUrl\":\"").append(picture).append("?w=180&h=").append(height / 4).append("\",")
                    .append("\"originUrl\":\"").append(picture).append("?w=").append(width).append("&h=").append(height).append("\",")
                    .append("\"templateUrl\":\"").append(picture).append("?w=").append(width).append("&h=").append(height).append("\",")
                    .append("\"width\":").append(width).append(",\"height\":").append(height).append(",")
                    .append("\"dimension\":1,\"strategy\":\"tag").append(tagId).append("\",\"recId\":\"").append(id).append("\"}");
        }
        json.append("],\"isEnd\":").append(end >= PER_TAG).append(",\"nextCursor\":").append(end).append("}}");
        return LocalServer.Reply.json(json.toString());
    }

    private static LocalServer.Reply picture(LocalServer.Call call) throws IOException {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1, call.path.length() - ".png".length());
        int width = Math.max(1, Math.min(2000, Integer.parseInt(call.param("w", "90"))));
        int height = Math.max(1, Math.min(2000, Integer.parseInt(call.param("h", "160"))));
        float hue = (name.hashCode() & 0xffff) / 65535f;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.75f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new LocalServer.Reply(200, "image/png", out.toByteArray());
    }
}

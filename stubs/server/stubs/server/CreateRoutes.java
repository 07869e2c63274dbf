/*
 * Stand-in for the create server: the classifies (style groups) of a create play-way
 * (GET wallpaper/classify/list?subId&page&pageSize), each with its cover and sample wallpapers.
 */
package stubs.server;

import java.io.IOException;

final class CreateRoutes implements LocalServer.Routes {
    /** Each play-way holds this many classifies. */
    static final int PER_SUB_ID = 6;
    static final String[] STYLES = {"Watercolour", "Ink", "Oil", "Pixel", "Sketch", "Neon"};

    @Override
    public LocalServer.Reply answer(LocalServer.Call call) throws IOException {
        if (!call.path.endsWith("/wallpaper/classify/list")) {
            return null;
        }
        int subId = Integer.parseInt(call.param("subId", "-1"));
        int page = Integer.parseInt(call.param("page", "0"));
        int pageSize = Integer.parseInt(call.param("pageSize", "20"));
        if (subId < 0 || page < 0 || pageSize <= 0) {
            throw new IllegalArgumentException("bad classify request: subId=" + subId + " page=" + page + " pageSize=" + pageSize);
        }
        int start = page * pageSize;
        // a sub id of 10 or more names a long play-way of that many classifies (several pages)
        int end = Math.min(subId >= 10 ? subId : PER_SUB_ID, start + pageSize);
        StringBuilder json = new StringBuilder("{\"code\":0,\"data\":[");
        for (int n = start; n < end; n++) {
            String id = "c" + subId + "-" + n;
            String picture = call.baseUrl + "img/" + id + ".png";
            json.append(n == start ? "" : ",")
                    .append("{\"name\":\"").append(STYLES[n % STYLES.length]).append("\",")
                    .append("\"url\":\"").append(picture).append("?w=240&h=320\",")
                    .append("\"label\":\"").append(n == 0 ? "Hot" : "").append("\",")
                    .append("\"hash\":\"").append(id).append("\",")
                    .append("\"version\":").append(subId).append(",")
                    .append("\"items\":[{\"wallpaperId\":\"").append(id).append("-0\",\"name\":\"")
                    .append(STYLES[n % STYLES.length]).append(" sample\",\"previewUrl\":\"").append(picture)
                    .append("?w=180&h=320\",\"templateUrl\":\"").append(picture).append("?w=720&h=1280\"}]}");
        }
        return LocalServer.Reply.json(json.append("]}").toString());
    }
}

/*
 * Stand-in for the wallpaper feed servers: the tags that the home screen shows as tabs.
 */
package stubs.server;

import java.io.IOException;

final class FeedRoutes implements LocalServer.Routes {
    static final String[] TAGS = {"Scenery", "Anime", "Cute", "Art"};

    @Override
    public LocalServer.Reply answer(LocalServer.Call call) throws IOException {
        if (call.path.endsWith("/wallpaper/tags")) {
            StringBuilder json = new StringBuilder("{\"data\":[");
            for (int i = 0; i < TAGS.length; i++) {
                json.append(i == 0 ? "" : ",").append("{\"tagId\":").append(i + 1).append(",\"tagName\":\"").append(TAGS[i]).append("\"}");
            }
            return LocalServer.Reply.json(json.append("]}").toString());
        }
        return null;
    }
}

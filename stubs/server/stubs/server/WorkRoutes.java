/*
 * Stand-in for the works part of the AI paint service:
 * POST v2/camera/changeface/record/delete {id, pictureId} -> {code:0, data:true} for a work id
 * above 0 of a known account (pictureId given); any other id is an unknown work (code 404).
 */
package stubs.server;

import org.json.JSONException;
import org.json.JSONObject;

final class WorkRoutes implements LocalServer.Routes {
    @Override
    public LocalServer.Reply answer(LocalServer.Call call) {
        if (!call.path.endsWith("/changeface/record/delete")) {
            return null;
        }
        try {
            JSONObject body = new JSONObject(call.text());
            if (body.optInt("id", -1) <= 0 || body.optString("pictureId").isEmpty()) {
                return LocalServer.Reply.json("{\"code\":404,\"msg\":\"no such work\"}");
            }
            return LocalServer.Reply.json("{\"code\":0,\"msg\":\"ok\",\"data\":true}");
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad delete request: " + call.text());
        }
    }
}

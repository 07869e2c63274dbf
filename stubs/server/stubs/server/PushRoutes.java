/*
 * Stand-in for the push server: POST push/register takes the client's JSON (packageName, deviceId, channel, appId,
 * registrationId, fallbackToken, pushEnabled) and answers {code:0, data:{id, token, code, extras}}: the id is the
 * device's, the token names the registration, the code is the version of this registration's settings (it changes
 * when a field changes) and the extras echo the settings the server keeps for the device.
 */
package stubs.server;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushRoutes implements LocalServer.Routes {
    @Override
    public LocalServer.Reply answer(LocalServer.Call call) throws IOException {
        if (!call.path.endsWith("/push/register") || !"POST".equals(call.method)) {
            return null;
        }
        try {
            JSONObject in = new JSONObject(call.text());
            String device = in.optString("deviceId");
            JSONObject extras = new JSONObject()
                    .put("channel", in.optString("channel"))
                    .put("pushEnabled", String.valueOf(in.optBoolean("pushEnabled")));
            JSONObject data = new JSONObject()
                    .put("id", device)
                    .put("token", in.optString("packageName") + ":" + in.optString("registrationId", device))
                    .put("code", Math.abs(in.toString().hashCode() % 100000) + 1)
                    .put("extras", extras);
            return LocalServer.Reply.json(new JSONObject().put("code", 0).put("data", data).toString());
        } catch (JSONException e) {
            return LocalServer.Reply.json("{\"code\":400}");
        }
    }
}

/*
 * Builds the push registration call. The address is the shop host from AppConfig followed by
 * push/register. The body is a JSON object of app, device and push client fields, and because
 * createBody never returns null, StatsCollector sends it as a POST.
 */
package sdk.service.common.registration;

import android.content.Context;

import com.app.config.host.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import sdk.base.app.AppContext;
import sdk.net.ApiRequest;
import sdk.service.push.PushClient;

/** Registers the push client with the app's server (POST push/register, JSON). */
public class RegistrationRequest extends ApiRequest {
    public final PushClient client;

    public RegistrationRequest(Context context, PushClient client) {
        super(context);
        this.client = client;
    }

    @Override
    public String getServerUrl() {
        // The host is joined to the path as is, so it must end with a slash.
        return AppConfig.getShopHost() + "push/register";
    }

    @Override
    public RequestBody createBody() {
        // Rebuilt on each call, so a retry sends the client's current values.
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", context.getPackageName());
            json.put("deviceId", AppContext.getDeviceId());
            json.put("channel", AppContext.getChannel());
            // Without a client, only the package, device id and channel are sent.
            if (client != null) {
                json.put("appId", client.getAppId2());
                json.put("registrationId", client.getRegistrationId());
                json.put("fallbackToken", client.getFallbackToken());
                json.put("pushEnabled", client.isPushEnabled());
            }
        } catch (JSONException ignored) {
        }
        return RequestBody.create(json.toString(), MediaType.parse("application/json; charset=utf-8"));
    }
}

package sdk.login.lib.net;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.login.lib.account.request.AdSourceKind;
import sdk.network.core.http.api.ResponseParser;

/**
 * Parser for the account server's answers {code, msg, data}: code 0 hands data to
 * {@link #parseResponse(String)}, any other code fails with that code and msg.
 */
public abstract class BaseLoader<T> implements ResponseParser {
    public final Context context;
    /** The "data" object of the answer being parsed. */
    public JSONObject data;

    public BaseLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public abstract T parseResponse(String data) throws RequestException;

    @Override
    public Object parse(boolean cached, String text) throws RequestException {
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            throw new RequestException(-4116, e.getMessage());
        }
        int code = json.optInt("code", -4116);
        if (code != 0) {
            throw new RequestException(code, json.optString("msg"));
        }
        this.data = json.optJSONObject("data");
        AdSourceKind.getInstance().onAnswer(this.data);
        return parseResponse(json.optString("data"));
    }
}

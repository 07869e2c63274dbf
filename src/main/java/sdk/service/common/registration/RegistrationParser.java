/*
 * Parses the push registration answer, which arrives through StatsCollector for a
 * RegistrationRequest. It checks the HTTP status, reads the JSON envelope and copies the data
 * fields into a RegistrationResult wrapped in an ApiResult.
 */
package sdk.service.common.registration;

import android.content.Context;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;
import sdk.net.ApiResult;
import sdk.net.HttpResponseParser;

/** Reads {code, data:{id, token, code, extras:{..}}}; a non-zero code is the result's code. */
public class RegistrationParser extends HttpResponseParser<RegistrationResult> {
    public final Context context;

    public RegistrationParser(Context context) {
        this.context = context;
    }

    @Override
    public ApiResult parser(Response response) throws IOException {
        if (response.code() != 200 || response.body() == null) {
            return new ApiResult<RegistrationResult>(response.code(), null);
        }
        try {
            JSONObject json = new JSONObject(response.body().string());
            // A missing top-level code reads as PARSE_ERROR (-2), so such an answer is rejected
            // like unreadable JSON.
            int code = json.optInt("code", ApiResult.PARSE_ERROR);
            JSONObject data = json.optJSONObject("data");
            // Code 0 without a data object returns code 0 with a null value, which StatsCollector
            // counts as successful, so callers must check the value.
            if (code != 0 || data == null) {
                return new ApiResult<RegistrationResult>(code, null);
            }
            RegistrationResult result = new RegistrationResult();
            // The null fallback leaves id and token null when they are absent, rather than empty.
            result.id = data.optString("id", null);
            result.token = data.optString("token", null);
            // This inner code defaults to 0 when absent and is separate from the envelope code
            // checked above.
            result.code = data.optInt("code");
            JSONObject extras = data.optJSONObject("extras");
            if (extras != null) {
                for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Each extras value is kept in its string form, so a number 5 becomes "5".
                    result.extras.put(key, extras.optString(key));
                }
            }
            return new ApiResult<>(result);
        } catch (JSONException e) {
            return new ApiResult<RegistrationResult>(ApiResult.PARSE_ERROR, null);
        }
    }
}

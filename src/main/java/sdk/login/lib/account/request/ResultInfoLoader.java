/*
 * Parses a response into an ApiResult by reading one nested object from the loader's stored data,
 * and returns null when no data was parsed or that object is missing or malformed.
 */
package sdk.login.lib.account.request;

import strings.codec.table.StringTable;
import sdk.account.lib.core.data.ApiResult;
import sdk.login.lib.net.BaseLoader;
import sdk.login.lib.net.RequestException;

import android.content.Context;

import org.json.JSONException;

public class ResultInfoLoader extends BaseLoader<ApiResult> {
    public ResultInfoLoader(Context context) {
        super(context);
    }

    @Override
    public ApiResult parseResponse(String data) throws RequestException {
        if (this.data == null) {
            return null;
        }
        try {
            // Reads this.data; the raw string argument is ignored.
            return ApiResult.fromJson(this.data.getJSONObject(StringTable.get("")));
        } catch (JSONException e) {
        }
        return null;
    }
}

/*
 * Turns an HTTP response into a Boolean ApiResult: true only for status 200, false for any other
 * code. The body is read in full in both cases.
 */
package report.upload;

import android.util.Log;

import sdk.net.ApiResult;
import sdk.net.HttpResponseParser;
import strings.codec.table.StringTable;

import java.io.IOException;

import okhttp3.Response;

public class ResponseParser extends HttpResponseParser<Boolean> {

    @Override
    public ApiResult parser(Response response) {
        boolean result = false;
        if (response.code() == 200) {
            result = true;
        }
        try {
            // An IOException while reading is logged and does not change the result.
            response.body().string();
        } catch (IOException e) {
            Log.e(StringTable.decode(""), StringTable.decode(""), e);
        }

        ApiResult<Boolean> apiResult = new ApiResult<Boolean>(result);
        return apiResult;
    }
}

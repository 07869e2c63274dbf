/*
 * Turns an HTTP response body into an ApiResult of ReportResult. The bytes are deserialized into a
 * Response, and its result data is parsed as JSON into result, code, message and extra. Only when
 * code is 1 is a nested resource object parsed, keeping just the configured keys. An empty body,
 * an IOException or bad JSON gives an ApiResult with a null payload.
 */
package sdk.mediation.core.request.protocol;

import strings.codec.table.StringTable;
import app.core.common.data.record.ResourceRecord;
import sdk.core.common.util.internal.ConfigParser;
import sdk.ads.core.util.AdItemListUtils;
import sdk.net.ApiResult;
import sdk.net.HttpResponseParser;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.lorvaria.mediation.am.flatbuffer.Response;
import org.lorvaria.mediation.am.flatbuffer.parser.ProtocolRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser extends HttpResponseParser<ReportResult> {

    /**
     * Filter for resource entries, built from the constructor arguments; parser() passes it to
     * parseResponse.
     */
    public List<String> keys;

    static {
        StringTable.decode("");
    }

    public ResponseParser(String... keys) {
        this.keys = Lists.newArrayList(keys);
    }


    public final ApiResult<ReportResult> parseResponse(List<String> keys, byte[] body, String group) {
        if (body == null || body.length == 0) {
            return new ApiResult<>(null);
        }
        Response response = null;
        try {
            ProtocolRequest request = new ProtocolRequest(body, Response.class);
            response = (Response) request.deserialize((byte) 81);
        } catch (IOException e) {
            return new ApiResult<>(null);
        }
        String temp = response.data().resultData();
        JSONObject object;
        try {
            object = new JSONObject(temp);
        } catch (JSONException e) {
            return new ApiResult<>(null);
        }
        // Missing fields read as 0 for the ints and as an empty string for the strings, so a
        // missing code falls into the non-1 branch.
        final int result = object.optInt(StringTable.decode(""));
        final int code = object.optInt(StringTable.decode(""));
        final String message = object.optString(StringTable.decode(""));
        final String extra = object.optString(StringTable.decode(""));
        ReportResult reportResult = new ReportResult();
        reportResult.setResult(result);
        reportResult.setCode(code);
        reportResult.setMessage(message);
        reportResult.setExtra(extra);

        // Any code other than 1 returns only the four basic fields and no resource entries.
        if (code != 1) {
            return new ApiResult<>(reportResult);
        }
        String version = object.optString(StringTable.decode(""));
        final JSONObject papaResource = object.optJSONObject(StringTable.decode(""));
        // With an empty key list no resources are parsed, because the filter could match nothing.
        if (papaResource != null && !AdItemListUtils.isEmpty(keys)) {
            // The predicate uses the keys parameter, not the field, so callers can choose a
            // different filter.
            Optional<Map<String, ResourceRecord>> optional = ConfigParser.parseAll(papaResource.toString(), version, group, k -> keys.contains(k));
            if (optional.isPresent()) {
                final Map<String, ResourceRecord> adResult = optional.get();
                if (!adResult.isEmpty()) {
                    for (Map.Entry<String, ResourceRecord> entry : adResult.entrySet()) {
                        reportResult.addEntry(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return new ApiResult<>(reportResult);
    }

    @Override
    public ApiResult<ReportResult> parser(okhttp3.Response response) {
        byte[] body = null;
        try {
            // If reading fails, body stays null and parseResponse returns a null payload.
            body = response.body().bytes();
        } catch (IOException e) {
        }

        return parseResponse(keys, body, StringTable.decode(""));
    }
}

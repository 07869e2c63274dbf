package sdk.core.common.support;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.json.JSONArray;
import org.json.JSONObject;

/** Optional reads of JSON fields. */
public final class JsonFieldReader {
    private JsonFieldReader() {
    }

    /** The array under the key, absent when missing or not an array. */
    @NonNull
    public static Optional<JSONArray> readOptional(JSONObject object, String key) {
        return Optional.fromNullable(object == null ? null : object.optJSONArray(key));
    }
}

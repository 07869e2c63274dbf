package sdk.core.common.support;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.json.JSONObject;

/** Optional reads of JSON fields. */
public final class JsonFieldReader {
    private JsonFieldReader() {
    }

    /** The value under the key as the caller's type (unchecked), absent when missing or JSON null. */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> Optional<T> readOptional(JSONObject object, String key) {
        Object value = object == null ? null : object.opt(key);
        return value == null || value == JSONObject.NULL ? Optional.absent() : Optional.of((T) value);
    }
}

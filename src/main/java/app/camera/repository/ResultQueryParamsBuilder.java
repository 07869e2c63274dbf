/*
 * Fills the JSON body of a result query with the job id; fetchResult passes it to ApiClient as the
 * Function1 callback.
 */
package app.camera.repository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class ResultQueryParamsBuilder implements Function1<JSONObject, Unit> {
    public final String id;

    public ResultQueryParamsBuilder(String id) {
        this.id = id;
    }

    public final void fill(JSONObject params) {
        try {
            // With org.json, putting a null id removes the key instead of sending a null value.
            params.put("id", id);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(JSONObject params) {
        fill(params);
        return Unit.INSTANCE;
    }

    // 不经声明地重新抛出受检异常（如 JSONException）
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

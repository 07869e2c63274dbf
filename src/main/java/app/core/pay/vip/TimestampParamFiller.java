/*
 * Callback that writes the timestamp, signature and appId captured by
 * RequestInput.requestVipStatus into a JSONObject, together with an equity name read at fill time.
 * requestVipStatus passes it, with VipStatusParser, to ApiClient.request.
 */
package app.core.pay.vip;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class TimestampParamFiller extends Lambda implements Function1 {

    public final long val$timestamp;
    public final String val$signature;
    public final String val$appId;

    public final void fill(JSONObject it) {
        try {
            Intrinsics.checkNotNullParameter(it, "it");
            // This is the timestamp requestVipStatus signed along with appId, so the sent value
            // and the signature agree. equityName, written below, is not part of that signed map.
            it.put("timestamp", this.val$timestamp);
            it.put("signature", this.val$signature);
            it.put("appId", this.val$appId);
            it.put("equityName", RequestInput.INSTANCE.getString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object invoke(Object it) {
        // Casts to JSONObject, so any other argument type fails with ClassCastException.
        this.fill((JSONObject) it);
        return Unit.INSTANCE;
    }

    public TimestampParamFiller(long timestamp, String signature, String appId) {
        super(1);
        this.val$timestamp = timestamp;
        this.val$signature = signature;
        this.val$appId = appId;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

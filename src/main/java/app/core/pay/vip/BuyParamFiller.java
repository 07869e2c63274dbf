/*
 * Callback that copies the purchase values captured by RequestInput.requestBuy into a JSONObject
 * and then lays the extra parameter map over them. requestBuy passes it, with PrepayIdParser, to
 * ApiClient.request. Its fields are fixed when it is built, but the timestamp it writes is read
 * each time fill runs.
 */
package app.core.pay.vip;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class BuyParamFiller extends Lambda implements Function1 {

    public final String val$appId;
    public final String val$signature;
    public final String val$userId;
    public final String val$channelId;
    public final String val$goodsId;
    public final JSONObject val$baseParam;
    public final Map<String, String> val$extraParams;

    public final void fill(JSONObject it) {
        try {
            Intrinsics.checkNotNullParameter(it, "it");
            it.put("appId", this.val$appId);
            it.put("signature", this.val$signature);
            it.put("userId", this.val$userId);
            it.put("channelId", this.val$channelId);
            it.put("goodsId", this.val$goodsId);
            // This timestamp is a number read at fill time. When extraParams holds a timestamp
            // entry, as the map from requestBuy always does, the loop below replaces it with that
            // entry's string.
            it.put("timestamp", System.currentTimeMillis());
            it.put("baseParam", this.val$baseParam);

            // Extra entries go last, so they win on any key clash. For example, in a cycle
            // purchase with a non-empty cycleGoodsId, the channelId written above is replaced by
            // the map's channelId.
            for (Map.Entry<String, String> entry : this.val$extraParams.entrySet()) {
                it.put(entry.getKey(), entry.getValue());
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object invoke(Object it) {
        this.fill((JSONObject) it);
        return Unit.INSTANCE;
    }

    public BuyParamFiller(String appId, String signature, String userId, String channelId, String goodsId, JSONObject baseParam, Map<String, String> extraParams) {
        super(1);
        this.val$appId = appId;
        this.val$signature = signature;
        this.val$userId = userId;
        this.val$channelId = channelId;
        this.val$goodsId = goodsId;
        this.val$baseParam = baseParam;
        this.val$extraParams = extraParams;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Callback that writes the paging and signature values captured by RequestInput.requestOrderList
 * into a JSONObject, plus the current equity name. requestOrderList passes it, with
 * OrderPageParser, to ApiClient.request.
 */
package app.core.pay.vip;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class EquityParamFiller extends Lambda implements Function1 {

    public final String val$equityId;
    public final long val$timestamp;
    public final String val$signature;
    public final String val$appId;
    public final String val$userId;
    public final int val$page;
    public final int val$pageSize;

    public final void fill(JSONObject it) {
        try {
            Intrinsics.checkNotNullParameter(it, "it");
            // The captured timestamp is the same value requestOrderList put into the signed map,
            // so the request and the signature carry one value.
            it.put("equityId", this.val$equityId);
            it.put("timestamp", this.val$timestamp);
            it.put("signature", this.val$signature);
            it.put("appId", this.val$appId);
            it.put("userId", this.val$userId);
            // page and pageSize go in as numbers, while requestOrderList signs them as decimal
            // strings; for example, page 2 is signed as "2".
            it.put("page", this.val$page);
            it.put("pageSize", this.val$pageSize);
            // equityName is read from RequestInput.getString when fill runs, and it is not among
            // the six values requestOrderList signs.
            it.put("equityName", RequestInput.INSTANCE.getString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object invoke(Object it) {
        this.fill((JSONObject) it);
        return Unit.INSTANCE;
    }

   public EquityParamFiller(String equityId, long timestamp, String signature, String appId, String userId, int page, int pageSize) {
      super(1);
      this.val$equityId = equityId;
      this.val$timestamp = timestamp;
      this.val$signature = signature;
      this.val$appId = appId;
      this.val$userId = userId;
      this.val$page = page;
      this.val$pageSize = pageSize;
   }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

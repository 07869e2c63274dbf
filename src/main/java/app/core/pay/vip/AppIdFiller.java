/*
 * Singleton callback that writes an appId entry with an empty value into the JSONObject it
 * receives. RequestInput.requestGoodsGroups passes it, with GroupListParser, to ApiClient.request.
 */
package app.core.pay.vip;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class AppIdFiller extends Lambda implements Function1 {

    public final void fill(JSONObject it) {
        try {
            Intrinsics.checkNotNullParameter(it, "it");
            it.put("appId", "");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object invoke(Object it) {
        // The argument is cast to JSONObject, so any other type fails with ClassCastException, and
        // the Unit result carries no data.
        this.fill((JSONObject) it);
        return Unit.INSTANCE;
    }

    public AppIdFiller() {
        super(1);
    }

    public static final AppIdFiller INSTANCE;

    static {
        AppIdFiller filler = new AppIdFiller();
        INSTANCE = filler;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

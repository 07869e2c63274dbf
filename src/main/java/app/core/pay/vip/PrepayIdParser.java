/*
 * Singleton parser that turns a purchase response into a prepay id through
 * RequestInput.parsePrepayId. It yields null when the response is not a JSONObject or its
 * signature check fails.
 */
package app.core.pay.vip;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrepayIdParser extends Lambda<String> implements Function1<Object, String> {

    @Override
    public final String invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return RequestInput.prepayIdOf(RequestInput.INSTANCE, it);
    }

    public PrepayIdParser() {
        super(1);
    }

    public static final PrepayIdParser INSTANCE;

    static {
        PrepayIdParser parser = new PrepayIdParser();
        INSTANCE = parser;
    }
}

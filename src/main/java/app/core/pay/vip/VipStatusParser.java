/*
 * Singleton parser that passes a status response to RequestInput.parseVipStatus. When the
 * signature checks out, that method also stores the status in preferences before returning it;
 * otherwise the result is null.
 */
package app.core.pay.vip;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VipStatusParser extends Lambda<VipStatus> implements Function1<Object, VipStatus> {

    @Override
    public final VipStatus invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return RequestInput.vipStatusOf(RequestInput.INSTANCE, it);
    }

    public VipStatusParser() {
        super(1);
    }

    public static final VipStatusParser INSTANCE;

    static {
        VipStatusParser parser = new VipStatusParser();
        INSTANCE = parser;
    }
}

/*
 * Singleton parser that hands an order-list response to RequestInput.parseOrderPage and returns
 * its ApiResult. The result is null when that method rejects the response.
 */
package app.core.pay.vip;

import app.network.request.upload.ApiResult;
import com.brilaria.lazyprofit.bean.VipOrder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OrderPageParser extends Lambda<ApiResult<VipOrder>>
        implements Function1<Object, ApiResult<VipOrder>> {

    @Override
    public final ApiResult<VipOrder> invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The null check above runs first, so a null response throws before parseOrderPage is
        // reached.
        return RequestInput.orderPageOf(RequestInput.INSTANCE, it);
    }

    public OrderPageParser() {
        super(1);
    }

    public static final OrderPageParser INSTANCE;

    static {
        OrderPageParser parser = new OrderPageParser();
        INSTANCE = parser;
    }
}

/*
 * Singleton parser for the goods response. It rebuilds the shared goodsGroups cache in
 * RequestInput from the response, then returns the group list stored under the current equity
 * name.
 */
package app.core.pay.vip;

import com.brilaria.lazyprofit.bean.VipGoodsGroup;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GroupListParser extends Lambda<List<? extends VipGoodsGroup>>
        implements Function1<Object, List<? extends VipGoodsGroup>> {

    @Override
    public final List<VipGoodsGroup> invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        RequestInput.setGoodsList(RequestInput.groupMapOf(RequestInput.INSTANCE, it));
        // Gives null when the rebuilt map holds no entry under the name getString returns at this
        // moment.
        return (List) RequestInput.fetchGoodsGroups().get(RequestInput.INSTANCE.getString());
    }

    public GroupListParser() {
        super(1);
    }

    public static final GroupListParser INSTANCE;

    static {
        GroupListParser parser = new GroupListParser();
        INSTANCE = parser;
    }
}

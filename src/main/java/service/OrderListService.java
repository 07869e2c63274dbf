package service;

import com.brilaria.lazyprofit.bean.ReturnPageData;
import com.brilaria.lazyprofit.bean.VipOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Pages of the user's orders; each answer comes on the main thread, a failure as its message. */
public interface OrderListService {
    /** The first page again. */
    void refresh(Function1<? super ReturnPageData<VipOrder>, Unit> onSuccess, Function1<? super String, Unit> onError);

    /** The page after the last one answered. */
    void loadMore(Function1<? super ReturnPageData<VipOrder>, Unit> onSuccess, Function1<? super String, Unit> onError);
}

package service;

import com.brilaria.lazyprofit.bean.VipOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The user's orders and the refund of one of them to an account (RefundH5Activity). */
public interface RefundService extends OrderListService {
    /** onResult(accepted, message) comes on the main thread. */
    void refund(VipOrder order, String cardName, String cardBank, String cardNum, int sheetType, String info,
                Function2<? super Boolean, ? super String, Unit> onResult);
}

/*
 * Pages through the VIP order list and files refunds. Every request runs on one shared
 * single-thread executor, so requests run one at a time in submission order, and every callback is
 * posted to the main looper. refresh asks for page 1, and loadMore for the page after the last one
 * answered. page is written only in the main-thread success callback, so a loadMore called before
 * the previous answer arrives reuses the old page number.
 */
package repository;

import android.os.Handler;
import android.os.Looper;

import app.core.pay.vip.VipRepository;
import sdk.base.app.AppContext;
import com.tortevia.wallpaperaccts.R;
import app.network.request.upload.ApiResult;

import com.brilaria.lazyprofit.bean.ReturnPageData;
import com.brilaria.lazyprofit.bean.VipOrder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The refund page's orders and refunds, from the VIP server (VipRepository): requests run on a
 * background thread, answers come back on the main thread. Pages count from 1.
 */
public final class RefundRepository implements service.RefundService {
    private static final int PAGE_SIZE = 20;
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private final Handler main = new Handler(Looper.getMainLooper());
    /** The last page answered. */
    private int page;

    @Override
    public void refresh(Function1<? super ReturnPageData<VipOrder>, Unit> onSuccess, Function1<? super String, Unit> onError) {
        load(1, onSuccess, onError);
    }

    @Override
    public void loadMore(Function1<? super ReturnPageData<VipOrder>, Unit> onSuccess, Function1<? super String, Unit> onError) {
        // page starts at 0, so a loadMore before any refresh also asks for page 1.
        load(page + 1, onSuccess, onError);
    }

    private void load(int target, Function1<? super ReturnPageData<VipOrder>, Unit> onSuccess, Function1<? super String, Unit> onError) {
        IO.execute(() -> {
            try {
                ApiResult<VipOrder> result = VipRepository.requestOrderList(target, PAGE_SIZE);
                if (result == null) {
                    // the answer failed its signature check
                    main.post(() -> onError.invoke(failedText()));
                    return;
                }
                ReturnPageData<VipOrder> data = new ReturnPageData<>();
                data.setCurrentPage(target);
                data.setEnd(result.isEnd());
                if (result.getItems() != null) {
                    data.setDataList(result.getItems());
                }
                // total is the number of items on this page, not across all pages: a page of 20
                // orders sets total to 20.
                data.setTotal(data.getDataList().size());
                main.post(() -> {
                    // Updated on the main thread just before onSuccess, so the callback can
                    // already call loadMore for the next page.
                    page = target;
                    onSuccess.invoke(data);
                });
            } catch (Exception e) {
                // Any exception gives the same localized text, not the exception's message.
                main.post(() -> onError.invoke(failedText()));
            }
        });
    }

    private static String failedText() {
        return AppContext.getContext().getString(R.string.refund_load_failed);
    }

    @Override
    public void refund(VipOrder order, String cardName, String cardBank, String cardNum, int sheetType, String info,
                       Function2<? super Boolean, ? super String, Unit> onResult) {
        IO.execute(() -> {
            try {
                // The result of requestRefund is not used; success means only that it did not
                // throw.
                VipRepository.requestRefund(order.getOrderId(), cardName, cardBank, cardNum, sheetType, info);
                main.post(() -> onResult.invoke(true, ""));
            } catch (Exception e) {
                // Passes the exception's message, or the text "null" when it has none.
                main.post(() -> onResult.invoke(false, String.valueOf(e.getMessage())));
            }
        });
    }
}

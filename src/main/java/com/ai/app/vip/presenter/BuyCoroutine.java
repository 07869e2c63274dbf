/*
 * Starts a purchase as a one-shot coroutine and hands its outcome to the IAP callback and the
 * presenter's view. When the network is up, it resets the presenter's poll count, runs
 * BuyDataBlock on the IO dispatcher to get an order string, then resumes to pass that string to
 * one of two payment services. If payType is 43 and autoRenew is false the string goes to
 * PayService; any other mix, such as 43 with autoRenew true, goes to PayApi with the three handler
 * lambdas. Each failure found here shows the same toast, fails the callback when one is present
 * and shows the empty view.
 */
package com.ai.app.vip.presenter;

import app.main.ui.goods.view.GoodsView;
import StringTable.ai.base.mvp.ViewProvider;
import app.network.request.upload.ApiException;
import com.ai.utils.common.NetworkUtils;
import strings.codec.table.StringTable;
import StringTable.common.util.SafeToast;
import com.pay.api.PayApi;
import com.pay.service.PayRequest;
import com.pay.service.PayService;

import sdk.base.app.AppContext;

import android.app.Activity;
import android.content.Context;

import com.tortevia.wallpaperaccts.R;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * Buy coroutine.
 */
@DebugMetadata(c = "com.ai.app.vip.presenter.VipEquityPresenter$buy$1", f = "VipEquityPresenter.kt", l = {379}, m = "invokeSuspend")
public final class BuyCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final /* synthetic */ boolean autoRenew;
    public final /* synthetic */ IAPCommonApi.IAPCallback callback;
    public final /* synthetic */ Context context;
    public final /* synthetic */ String goodsId;
    public final /* synthetic */ String orderToken;
    public final /* synthetic */ int payType;
    public final /* synthetic */ VipEquityPresenter presenter;
    public final /* synthetic */ boolean shouldDecrement;
    // Resume point: 0 before the IO request, 1 once it has been sent and this continuation waits
    // for its result; any other value makes invokeSuspend throw.
    public int state;

    public BuyCoroutine(Context context, IAPCommonApi.IAPCallback callback, VipEquityPresenter presenter, int payType, boolean autoRenew, String goodsId, String orderToken, boolean shouldDecrement, Continuation<? super BuyCoroutine> completion) {
        // Arity 2 matches invoke(scope, continuation); completion is the continuation to resume
        // when this body finishes.
        super(2, (Continuation) completion);
        this.context = context;
        this.callback = callback;
        this.presenter = presenter;
        this.payType = payType;
        this.autoRenew = autoRenew;
        this.goodsId = goodsId;
        this.orderToken = orderToken;
        this.shouldDecrement = shouldDecrement;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new BuyCoroutine(context, callback, presenter, payType, autoRenew, goodsId, orderToken, shouldDecrement, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        // Unit is the first result, which state 0 only checks for failure.
        return ((BuyCoroutine) (Object) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object obj;
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int i = this.state;
        GoodsView equityView = null;
        // Result failures on the first run and an unknown state are not handled below
        if (i == 0) {
            // A failed first result is rethrown here, outside the try, so it escapes without a
            // toast or callback.
            ResultKt.throwOnFailure(result);
        } else if (i != 1) {
            throw new IllegalStateException(StringTable.decode(""));
        }
        try {
            if (i == 0) {
                // With no network nothing is requested and the poll count is left unchanged.
                if (!NetworkUtils.isAvailable(this.context)) {
                    SafeToast.showOnUiThread(this.context, AppContext.getContext().getString(R.string.om));
                    IAPCommonApi.IAPCallback callback = this.callback;
                    if (callback != null) {
                        callback.onResult(IAPResult.fail(this.context.getString(R.string.om)));
                    }
                    return Unit.INSTANCE;
                }
                // Set to zero before each new request, so a count left by an earlier purchase does
                // not carry over.
                VipEquityPresenter.access$setPollCount(this.presenter, 0);
                CoroutineContext coroutineContext = Dispatchers.getIO();
                BuyDataBlock requestCoroutine = new BuyDataBlock(goodsId, payType, autoRenew, orderToken, null);
                // Must be set before withContext: when the IO block finishes it resumes this
                // continuation, and state 1 sends execution to the else branch below to read the
                // result.
                this.state = 1;
                obj = BuildersKt.withContext(coroutineContext, requestCoroutine, this);
                // Returning the marker frees the caller's thread; invokeSuspend runs again later
                // with the IO block's value.
                if (obj == coroutine_suspended) {
                    return coroutine_suspended;
                }
            } else {
                // Unlike the first-run check, this rethrow is inside the try, so a failed IO block
                // ends in the handlers below.
                ResultKt.throwOnFailure(result);
                obj = result;
            }
            String str = (String) obj;
            // A null or empty order string counts as failure: toast, callback failure, then the
            // empty view.
            if (str == null || str.length() == 0) {
                SafeToast.showOnUiThread(this.context, AppContext.getContext().getString(R.string.om));
                IAPCommonApi.IAPCallback callback = this.callback;
                if (callback != null) {
                    callback.onResult(IAPResult.fail(this.context.getString(R.string.om)));
                }
                ViewProvider provider = this.presenter.getView();
                GoodsView stateView = (GoodsView) (provider instanceof GoodsView ? provider : null);
                if (stateView != null) {
                    stateView.showEmpty();
                }
                return Unit.INSTANCE;
            } else if (payType != 43 || autoRenew) {
                Context context = this.context;
                // PayApi needs an Activity; for any other context the view is emptied first and
                // the callback fails without a toast.
                Activity activity = (Activity) (context instanceof Activity ? context : null);
                if (activity == null) {
                    ViewProvider provider2 = this.presenter.getView();
                    GoodsView stateView2 = (GoodsView) (provider2 instanceof GoodsView ? provider2 : null);
                    if (stateView2 != null) {
                        stateView2.showEmpty();
                    }
                    IAPCommonApi.IAPCallback callback = this.callback;
                    if (callback != null) {
                        callback.onResult(IAPResult.fail(StringTable.decode("")));
                    }
                    return Unit.INSTANCE;
                }
                // Passes the order string with a success handler, a one-argument failure handler
                // and a no-argument failure handler; the purchase result comes later through one
                // of them, not through this method.
                PayApi.instance.pay(activity, str, new PurchaseSuccessLambda(shouldDecrement, this.context, goodsId, this.presenter, this.callback), new ReportFailLambda(this.presenter, this.callback), new FailResultLambda(this.presenter, this.callback, this.context));
            } else {
                // The order string is the fourth PayRequest argument; failures come back through
                // BuyFailListener.
                PayService.instance.startPay(this.context, new PayRequest("", "", "", str, null, null, null, null, null, null, 1008, null), new BuyFailListener(this.callback, this.context, this.presenter));
            }
        } catch (RuntimeException apiException) {
            // An ApiException arrives through the resumed IO block, where javac cannot see it thrown;
            // it lands in the Exception handler below, which does the same as this one.
            SafeToast.showOnUiThread(this.context, AppContext.getContext().getString(R.string.om));
            IAPCommonApi.IAPCallback callback = this.callback;
            if (callback != null) {
                callback.onResult(IAPResult.fail(this.context.getString(R.string.om)));
            }
            ViewProvider provider3 = this.presenter.getView();
            if (provider3 instanceof GoodsView) {
                equityView = (GoodsView) provider3;
            }
            GoodsView stateView3 = equityView;
            if (stateView3 != null) {
                stateView3.showEmpty();
            }
        } catch (Exception exception) {
            SafeToast.showOnUiThread(this.context, AppContext.getContext().getString(R.string.om));
            IAPCommonApi.IAPCallback callback = this.callback;
            if (callback != null) {
                callback.onResult(IAPResult.fail(this.context.getString(R.string.om)));
            }
            ViewProvider provider4 = this.presenter.getView();
            if (provider4 instanceof GoodsView) {
                equityView = (GoodsView) provider4;
            }
            GoodsView stateView4 = equityView;
            if (stateView4 != null) {
                stateView4.showEmpty();
            }
        }
        // Reached after a payment call is started or a failure is handled; no result travels back
        // through the coroutine.
        return Unit.INSTANCE;
    }
}

/*
 * Handles a completed purchase. When shouldDecrement is set it marks the goods bought and tells
 * the presenter's listener; it then always reports a tracking event, flags the user's VIP status
 * as dirty, posts a message to the presenter's handler, reports success to the callback and shows
 * the success view.
 */
package com.ai.app.vip.presenter;

import com.ai.app.vip.BindGoodsHelper;
import app.main.ui.goods.view.GoodsView;
import StringTable.ai.base.mvp.ViewProvider;
import app.main.config.track.EventTracker;
import app.core.account.UserManager;
import strings.codec.table.StringTable;

import app.cloud.config.SyncApi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Purchase success lambda.
 */
public final class PurchaseSuccessLambda extends Lambda implements Function0 {
    public final /* synthetic */ IAPCommonApi.IAPCallback callback;
    public final /* synthetic */ Context context;
    /**
     * Receives the goods id that BuyCoroutine passes in, despite the name.
     */
    public final /* synthetic */ String orderId;
    public final /* synthetic */ VipEquityPresenter presenter;
    public final /* synthetic */ boolean shouldDecrement;

    public PurchaseSuccessLambda(boolean shouldDecrement, Context context, String orderId, VipEquityPresenter presenter, IAPCommonApi.IAPCallback callback) {
        super(0);
        this.shouldDecrement = shouldDecrement;
        this.context = context;
        this.orderId = orderId;
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        // Returns Unit so the class fits the Function0 shape that PayApi.pay takes for its success
        // handler.
        onPurchaseSuccess();
        return Unit.INSTANCE;
    }

    public final void onPurchaseSuccess() {
        // Without shouldDecrement the goods are not marked and the listener hears nothing, but the
        // rest of the success path still runs.
        if (shouldDecrement) {
            BindGoodsHelper.INSTANCE.markBought(context, orderId);
            VipEquityPresenter.PurchaseListener listener = presenter.getListener();
            if (listener != null) {
                // The listener is optional and gets the same id passed to markBought.
                listener.onPurchase(orderId);
            }
        }
        String userId = presenter.getUserId();
        String fallback = SyncApi.INSTANCE.getString(StringTable.decode(""), StringTable.decode(""));
        String renewFlag = StringTable.decode(presenter.isRenewEnabled() ? "" : "");
        String channel = presenter.getChannel();
        String loginToken = presenter.getLoginSource();
        EventTracker.report(StringTable.decode(""), null, null, null, userId, renewFlag, channel, null, null, fallback, null, loginToken, StringTable.decode(""), StringTable.decode(""));
        // Set before the handler message and the callback, so code they trigger sees the status
        // already marked dirty.
        UserManager.setVipStatusDirty(true);
        // A pooled Message carrying only arg1 1000 and arg2 1, with no what or target; sendMessage
        // on the presenter's handler sets the target.
        Message message = Message.obtain();
        message.arg1 = 1000;
        message.arg2 = 1;
        Handler handler = VipEquityPresenter.access$getHandler(presenter);
        handler.sendMessage(message);
        IAPCommonApi.IAPCallback callback = this.callback;
        if (callback != null) {
            // Success is reported to the callback before the view changes; a null callback skips
            // it.
            callback.onResult(IAPResult.success());
        }
        ViewProvider provider = presenter.getView();
        GoodsView stateView = (GoodsView) (provider instanceof GoodsView ? provider : null);
        if (stateView != null) {
            stateView.showSuccess();
        }
    }
}

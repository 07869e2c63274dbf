/*
 * Handles a failure that arrives with a message: it reports a tracking event with the presenter's
 * user id, renew flag, channel, login source, a value read through SyncApi and that message, then
 * fails the callback and shows the empty view.
 */
package com.ai.app.vip.presenter;

import app.main.ui.goods.view.GoodsView;
import StringTable.ai.base.mvp.ViewProvider;
import app.main.config.track.EventTracker;
import strings.codec.table.StringTable;

import app.cloud.config.SyncApi;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Reports purchase failure.
 */
public final class ReportFailLambda extends Lambda implements Function1 {
    public final /* synthetic */ IAPCommonApi.IAPCallback callback;
    public final /* synthetic */ VipEquityPresenter presenter;

    public ReportFailLambda(VipEquityPresenter presenter, IAPCommonApi.IAPCallback callback) {
        super(1);
        this.presenter = presenter;
        this.callback = callback;
    }

    /**
     * The message from the payment service goes only into the last event field; the callback gets
     * a fixed decoded string instead.
     */
    public final void reportFail(String message) {
        String userId = presenter.getUserId();
        String fallback = SyncApi.INSTANCE.getString(StringTable.decode(""), StringTable.decode(""));
        // The renew flag follows the presenter's current isRenewEnabled value.
        String renewFlag = StringTable.decode(presenter.isRenewEnabled() ? "" : "");
        String channel = presenter.getChannel();
        String loginToken = presenter.getLoginSource();
        EventTracker.report(StringTable.decode(""), null, null, null, userId, renewFlag, channel, null, null, fallback, null, loginToken, StringTable.decode(""), message);
        IAPCommonApi.IAPCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(IAPResult.fail(StringTable.decode("")));
        }
        ViewProvider provider = presenter.getView();
        GoodsView stateView = (GoodsView) (provider instanceof GoodsView ? provider : null);
        if (stateView != null) {
            // Shows the empty state, where FailResultLambda only hides loading.
            stateView.showEmpty();
        }
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to String, so a non-String value throws ClassCastException before
        // anything is reported; null passes through to the event.
        reportFail((String) obj);
        return Unit.INSTANCE;
    }
}

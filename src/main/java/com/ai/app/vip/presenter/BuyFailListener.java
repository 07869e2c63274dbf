/*
 * Reports a failed purchase to an optional IAP callback and switches the presenter's view to its
 * empty state when that view is a GoodsView. onFailWithToast first shows a formatted toast on the
 * UI thread and then does the same reporting, while onFail reports a fail result without any
 * toast.
 */
package com.ai.app.vip.presenter;

import app.main.ui.goods.view.GoodsView;
import StringTable.ai.base.mvp.ViewProvider;
import strings.codec.table.StringTable;
import StringTable.common.util.SafeToast;
import com.pay.listener.FailListener;

import sdk.base.app.AppContext;

import android.content.Context;

import com.tortevia.wallpaperaccts.R;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

public final class BuyFailListener implements FailListener {
    /**
     * May be null; both methods check it before calling onResult.
     */
    public final IAPCommonApi.IAPCallback failCallback;
    public final Context hostContext;
    public final VipEquityPresenter owner;

    public BuyFailListener(IAPCommonApi.IAPCallback callback, Context context, VipEquityPresenter presenter) {
        this.failCallback = callback;
        this.hostContext = context;
        this.owner = presenter;
    }

    @Override
    public void onFailWithToast() {
        // The mh string serves as a format pattern, with the p5 string inserted as its only
        // argument.
        SafeToast.showOnUiThread(AppContext.getContext(), String.format(AppContext.getContext().getString(R.string.mh), AppContext.getContext().getString(R.string.p5)));
        IAPCommonApi.IAPCallback cb = this.failCallback;
        if (cb != null) {
            // The fail message is read through hostContext, while the toast text comes from the
            // application context.
            cb.onResult(IAPResult.fail(this.hostContext.getString(R.string.mh)));
        }
        ViewProvider view = this.owner.getView();
        // A view of any other type, or a null view, is skipped, so no state change is shown.
        GoodsView animView = view instanceof GoodsView ? (GoodsView) view : null;
        if (animView != null) {
            animView.showEmpty();
        }
    }

    @Override
    public void onFail() {
        IAPCommonApi.IAPCallback cb = this.failCallback;
        if (cb != null) {
            // Unlike onFailWithToast, the fail message comes from StringTable rather than from a
            // resource.
            cb.onResult(IAPResult.fail(StringTable.decode("")));
        }
        ViewProvider view = this.owner.getView();
        GoodsView animView = view instanceof GoodsView ? (GoodsView) view : null;
        if (animView != null) {
            animView.showEmpty();
        }
    }
}

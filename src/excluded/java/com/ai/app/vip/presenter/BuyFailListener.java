package com.ai.app.vip.presenter;

import com.ai.app.vip.view.VipEquityView;
import com.ai.base.mvp.BaseView;
import strings.codec.table.StringTable;
import StringTable.common.util.SafeToast;
import com.pay.listener.FailListener;

import core.app.context.AppContext;

import android.content.Context;

import com.tortevia.wallpaperaccts.R;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

public final class BuyFailListener implements FailListener {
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
        SafeToast.showOnUiThread(AppContext.getContext(), String.format(AppContext.getContext().getString(R.string.mh), AppContext.getContext().getString(R.string.p5)));
        IAPCommonApi.IAPCallback cb = this.failCallback;
        if (cb != null) {
            cb.onResult(IAPResult.fail(this.hostContext.getString(R.string.mh)));
        }
        BaseView view = this.owner.getView();
        VipEquityView animView = view instanceof VipEquityView ? (VipEquityView) view : null;
        if (animView != null) {
            animView.showEmpty();
        }
    }

    @Override
    public void onFail() {
        IAPCommonApi.IAPCallback cb = this.failCallback;
        if (cb != null) {
            cb.onResult(IAPResult.fail(StringTable.decode("")));
        }
        BaseView view = this.owner.getView();
        VipEquityView animView = view instanceof VipEquityView ? (VipEquityView) view : null;
        if (animView != null) {
            animView.showEmpty();
        }
    }
}

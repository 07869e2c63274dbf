/*
 * A coroutine body with one suspension point fills the presenter's goods screen. If the network is
 * unavailable, it shows a toast and the error state and stops. Otherwise it suspends in
 * withContext while FetchGroupsBlock runs on the IO dispatcher, then resumes here at label 1 with
 * the list. The whole list is sent as a success payload to the presenter's pending callback. The
 * first group's goods are stored in the presenter and shown when present. An empty result or any
 * caught exception shows the error state instead.
 */
package com.ai.app.vip.presenter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import app.main.ui.goods.view.GoodsView;
import StringTable.ai.base.mvp.ViewProvider;
import strings.codec.table.StringTable;
import app.network.request.upload.ApiException;
import com.ai.utils.common.NetworkUtils;
import StringTable.common.util.SafeToast;

import sdk.base.app.AppContext;

import android.content.Context;

import com.tortevia.wallpaperaccts.R;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.brilaria.lazyprofit.bean.VipGoods;
import com.brilaria.lazyprofit.bean.VipGoodsGroup;

import java.util.HashMap;
import java.util.List;

// Loads the VIP goods groups and passes them to the pending callback and the view
@DebugMetadata(c = "", f = "VipEquityPresenter.kt", l = {254}, m = "invokeSuspend")
public final class LoadGoodsBlock extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // 0 means first entry and 1 means resumed after the IO fetch; any other value throws before
    // the try is entered.
    public int label;

    public final Context context;

    public final VipEquityPresenter owner;
    @Override
    public final Object invokeSuspend(Object obj) {
        // Marker that withContext returns when it suspends; the result is compared against it
        // after the call.
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int i = this.label;
        GoodsView animView = null;
        Object result;
        // On first entry, a failed resume value is rethrown here outside the try; on resume, the
        // check is repeated inside the try so that it reaches the catch blocks.
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
        } else if (i != 1) {
            throw new IllegalStateException(StringTable.decode(""));
        }
        try {
            if (i == 0) {
                // When offline, the fetch is skipped and the pending callback is not called, so
                // only the view learns of the failure.
                if (!NetworkUtils.isAvailable(this.context)) {
                    SafeToast.showOnUiThread(this.context, AppContext.getContext().getString(R.string.om));
                    ViewProvider view = this.owner.getView();
                    GoodsView animView3 = view instanceof GoodsView ? (GoodsView) view : null;
                    if (animView3 != null) {
                        animView3.showError();
                    }
                    return Unit.INSTANCE;
                }
                CoroutineDispatcher io = Dispatchers.getIO();
                FetchGroupsBlock fetchBlock = new FetchGroupsBlock(null);
                // Set before withContext so that when the IO block finishes, this same instance
                // re-enters with label 1 and takes the resume branch.
                this.label = 1;
                result = BuildersKt.withContext(io, fetchBlock, this);
                // On suspension the marker is returned up the chain; if withContext returned the
                // list directly, processing continues in this same call.
                if (result == suspended) {
                    return suspended;
                }
            } else {
                // A failed fetch is rethrown here inside the try, so it ends in the error state
                // rather than escaping.
                ResultKt.throwOnFailure(obj);
                result = obj;
            }
            List<VipGoodsGroup> groups = (List) result;
            HashMap<String, Object> map = new HashMap<>();
            // The whole list, even an empty one, goes into the payload under a single key taken
            // from StringTable.
            map.put(StringTable.decode(""), groups);
            IAPResult success = IAPResult.success(map);
            // The callback receives success regardless of content; only the view below
            // distinguishes an empty result.
            IAPCommonApi.IAPCallback cb = this.owner.getPendingCallback();
            if (cb != null) {
                cb.onResult(success);
            }
            GoodsView animView2 = null;
            // Only the first group is examined: for groups [A with 0 goods, B with 3], the error
            // state is still shown.
            if (!groups.isEmpty() && !groups.get(0).getGoods().isEmpty()) {
                List<VipGoods> goods = groups.get(0).getGoods();
                // The goods are stored in the presenter before the view displays them.
                VipEquityPresenter.access$setGoodsList(this.owner, goods);
                ViewProvider view222 = this.owner.getView();
                if (view222 instanceof GoodsView) {
                    animView2 = (GoodsView) view222;
                }
                if (animView2 != null) {
                    animView2.showGoods(goods);
                }
                return Unit.INSTANCE;
            }
            ViewProvider view2222 = this.owner.getView();
            if (view2222 instanceof GoodsView) {
                animView2 = (GoodsView) view2222;
            }
            if (animView2 != null) {
                animView2.showError();
            }
            return Unit.INSTANCE;
        } catch (RuntimeException apiException) {
            // An ApiException arrives through the resumed IO block, where javac cannot see it thrown;
            // it lands in the Exception handler below, which does the same as this one.
            ViewProvider view2 = this.owner.getView();
            if (view2 instanceof GoodsView) {
                animView = (GoodsView) view2;
            }
            if (animView != null) {
                animView.showError();
            }
        } catch (Exception e) {
            // Any caught exception ends in the view's error state; the pending callback is not
            // told of it.
            ViewProvider view22 = this.owner.getView();
            if (view22 instanceof GoodsView) {
                animView = (GoodsView) view22;
            }
            if (animView != null) {
                animView.showError();
            }
        }
        // Reached only after one of the catch blocks has run.
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Carries the same context and presenter into the fresh instance, which starts at label 0.
        return (Continuation<Unit>) (Continuation) new LoadGoodsBlock(this.context, this.owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((LoadGoodsBlock) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public LoadGoodsBlock(Context context, VipEquityPresenter presenter, Continuation<? super LoadGoodsBlock> completion) {
        // Arity 2 matches Function2, which takes the scope and the continuation.
        super(2, (Continuation) completion);
        this.context = context;
        this.owner = presenter;
    }
}

/*
 * Runs the VIP purchase and rights page. buyGoods records the chosen goods and the caller's
 * callback, applies the forever and bound-goods checks, and then launches a purchase coroutine on
 * the UI. A pay listener registered in the constructor handles success or failure. It reports an
 * event, marks bound goods as bought, sets VIP, posts to the poll handler and notifies the view
 * and the stored callback. Rights checks fetch the status on the IO dispatcher; when no active
 * rights come back, scheduleRightsCheck retries through the main-looper handler with delays chosen
 * by pollCount. Several entry points need an attached view with a context and return quietly
 * without one.
 */
package com.ai.app.vip.presenter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import com.ai.app.vip.BindGoodsHelper;
import app.main.ui.goods.view.GoodsView;
import StringTable.ai.base.mvp.ViewProvider;
import StringTable.ai.base.mvp.Presenter;
import StringTable.ai.base.mvp.impl.BasePresenter;
import app.core.account.UserManager;
import StringTable.common.util.SafeToast;
import strings.StringDecoder;
import app.core.pay.vip.VipStatus;
import app.main.config.remote.RemoteConfig;
import app.main.config.track.EventTracker;
import com.ai.utils.common.EventPoster;
import com.ai.utils.common.NetworkUtils;
import sdk.storage.prefs.PrefsHelper;
import com.ai.widget.TipDialog;
import com.pay.iap.PayListener;
import com.pay.iap.PayManager;
import sdk.base.app.AppContext;
import app.cloud.config.SyncApi;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import cn.sybetro.account.login.ThirdLoginActivity;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.brilaria.lazyprofit.bean.GoodsExtra;
import com.brilaria.lazyprofit.bean.VipGoods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class VipEquityPresenter extends BasePresenter implements Presenter {
    /**
     * Set by buyGoods on each call, and null for silent purchases. Read by the pay listener, so a
     * pay result goes to the callback of the most recent buyGoods call.
     */
    public IAPCommonApi.IAPCallback purchaseCallback;
    /**
     * Set through setLoginCallback and run by runAfterLogin only when the status is 1 and the user
     * is already logged in.
     */
    public Function0<Unit> pendingAction;
    /**
     * Stored by loadGoods and handed out through getPendingCallback.
     */
    public IAPCommonApi.IAPCallback pendingCallback;
    public boolean renewEnabled;
    /**
     * Only applyRights sets this, to true, and nothing here resets it. Once true, buyGoods refuses
     * every purchase.
     */
    public boolean forever;
    public String loginSource;
    /**
     * Only chooses which state string goes into the pay success and failure events.
     */
    public boolean vipChecking;
    /**
     * Retry counter for scheduleRightsCheck. Values 0, 1 and 2 pick the 10s, 30s and 60s delays.
     * It returns to 0 after active rights are found or after the stored-value fallback.
     */
    public int pollCount;
    /**
     * Searched by hasPayMode and findBindGoodsId. When it is null, no goods match.
     */
    public List<VipGoods> goodsList;
    /**
     * Written by buyGoods and read in onPaySuccess to decide whether bound goods must be marked as
     * bought.
     */
    public String currentGoodsId;
    public String channel;
    public String userId;
    public int vipType;
    public PurchaseListener listener;
    /**
     * Built on the main looper, so its messages are handled on the UI thread. release clears its
     * queue.
     */
    public final VipPollHandler handler;

    public VipEquityPresenter() {
        new ArrayList<>();
        // The listener captures this presenter, so every pay result reads the presenter's current
        // fields (goods id, callback, channel, source) at the moment the result arrives.
        PayManager.Companion.setPayListener(new PayListener() {
            @Override
            public void onPaySuccess() {
                // The success event is reported before any state changes. It carries the synced
                // config value, user id, checking state, channel and login source.
                String config = SyncApi.INSTANCE.getString(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                String userId = VipEquityPresenter.this.getUserId();
                String state = StringDecoder.decode(VipEquityPresenter.this.isVipChecking() ? ""
                        : "");
                String channel = VipEquityPresenter.this.getChannel();
                String source = VipEquityPresenter.this.getLoginSource();
                EventTracker.report(StringDecoder.decode(""),
                        null, null, null, userId, state, channel, null, null, config, null, source,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""));
                // Bound goods are marked only when the bought goods has the pay mode and a
                // non-empty bind id. findBindGoodsId gives "" for no match, which the length check
                // filters out.
                String goodsId = VipEquityPresenter.access$getCurrentGoodsId(VipEquityPresenter.this);
                GoodsView payView = null;
                if (goodsId != null) {
                    VipEquityPresenter presenter = VipEquityPresenter.this;
                    boolean payMode = VipEquityPresenter.access$hasPayMode(presenter, goodsId);
                    CharSequence bindGoodsId;
                    if (payMode) {
                        bindGoodsId = VipEquityPresenter.access$findBindGoodsId(presenter, goodsId);
                    } else {
                        bindGoodsId = null;
                    }
                    if (payMode && bindGoodsId != null && bindGoodsId.length() > 0) {
                        BindGoodsHelper bindGoodsHelper = BindGoodsHelper.INSTANCE;
                        Context context = AppContext.getContext();
                        bindGoodsHelper.markBought(context, goodsId);
                    }
                }
                // VIP is set locally at once. The message then uses arg1 1000 and arg2 1, the same
                // values scheduleRightsCheck posts when updateVip is true.
                UserManager.INSTANCE.setVip(true);
                Message message = Message.obtain();
                message.arg1 = 1000;
                message.arg2 = 1;
                VipEquityPresenter.access$getHandler(VipEquityPresenter.this).sendMessage(message);
                ViewProvider view = VipEquityPresenter.this.getView();
                if (view instanceof GoodsView) {
                    payView = (GoodsView) view;
                }
                if (payView != null) {
                    payView.showSuccess();
                }
                // The purchase callback is told last, after the view has shown success.
                IAPCommonApi.IAPCallback callback = VipEquityPresenter.access$getPurchaseCallback(VipEquityPresenter.this);
                if (callback != null) {
                    callback.onResult(IAPResult.success());
                }
            }

            @Override
            public void onPayFail(String message) {
                String userId = VipEquityPresenter.this.getUserId();
                String config = SyncApi.INSTANCE.getString(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                String state = StringDecoder.decode(VipEquityPresenter.this.isVipChecking() ? ""
                        : "");
                String channel = VipEquityPresenter.this.getChannel();
                String source = VipEquityPresenter.this.getLoginSource();
                EventTracker.report(StringDecoder.decode(""),
                        null, null, null, userId, state, channel, null, null, config, null, source,
                        StringDecoder.decode(""), message);
                IAPCommonApi.IAPCallback callback = VipEquityPresenter.access$getPurchaseCallback(VipEquityPresenter.this);
                if (callback != null) {
                    callback.onResult(IAPResult.fail(StringDecoder.decode("")));
                }
                ViewProvider view = VipEquityPresenter.this.getView();
                GoodsView payView;
                if (view instanceof GoodsView) {
                    payView = (GoodsView) view;
                } else {
                    payView = null;
                }
                if (payView != null) {
                    payView.onPayFail();
                }
            }
        });
        Looper mainLooper = Looper.getMainLooper();
        handler = new VipPollHandler(this, mainLooper);
    }

    /**
     * These static access$ methods only forward to fields and methods, so the listener and
     * coroutine classes can reach presenter state.
     */
    public static final boolean access$hasPayMode(VipEquityPresenter presenter, String goodsId) {
        return presenter.hasPayMode(goodsId);
    }

    public static final void access$setVipType(VipEquityPresenter presenter, int type) {
        presenter.vipType = type;
    }

    public static final void access$applyRights(VipEquityPresenter presenter, VipStatus rights, IAPCommonApi.IAPCallback callback) {
        presenter.applyRights(rights, callback);
    }

    public static final void access$runAfterLogin(VipEquityPresenter presenter, int status, long expireTime) {
        presenter.runAfterLogin(status, expireTime);
    }

    public static final void access$scheduleRightsCheck(VipEquityPresenter presenter, boolean updateVip) {
        presenter.scheduleRightsCheck(updateVip);
    }

    public static final IAPCommonApi.IAPCallback access$getPurchaseCallback(VipEquityPresenter presenter) {
        return presenter.purchaseCallback;
    }

    public static final int access$getVipType(VipEquityPresenter presenter) {
        return presenter.vipType;
    }

    public static final void access$setGoodsList(VipEquityPresenter presenter, List list) {
        presenter.goodsList = list;
    }

    public static final void access$setPollCount(VipEquityPresenter presenter, int count) {
        presenter.pollCount = count;
    }

    public static final VipPollHandler access$getHandler(VipEquityPresenter presenter) {
        return presenter.handler;
    }

    public static final String access$findBindGoodsId(VipEquityPresenter presenter, String goodsId) {
        return presenter.findBindGoodsId(goodsId);
    }

    public static final void access$openPayment(VipEquityPresenter presenter) {
        presenter.openPayment();
    }

    public static final String access$getCurrentGoodsId(VipEquityPresenter presenter) {
        return presenter.currentGoodsId;
    }

    /**
     * Bit 2 of mask means no callback was supplied, so null replaces it. For example, reload
     * passes mask 2 and the check runs with no callback. The marker argument is ignored.
     */
    public static void checkRights$default(VipEquityPresenter presenter, boolean updateVip, IAPCommonApi.IAPCallback callback, int mask, Object marker) {
        presenter.checkRights(updateVip, (mask & 2) != 0 ? null : callback);
    }

    public final String getUserId() {
        return userId;
    }

    public final boolean isForever() {
        return forever;
    }

    public final String getChannel() {
        return channel;
    }

    /**
     * The goods id and callback are recorded before any check. A later pay result still reads them
     * even if this call returns early.
     */
    public final void buyGoods(Context context, int type, String goodsId, IAPCommonApi.IAPCallback callback) {
        currentGoodsId = goodsId;
        purchaseCallback = callback;
        // A purchase is refused when the user already holds lasting rights: a tip dialog is shown
        // and the callback fails with the same text.
        if (forever) {
            TipDialog.show(context, context.getString(com.tortevia.wallpaperaccts.R.string.vip_forever_owned));
            if (callback != null) {
                callback.onResult(IAPResult.fail(context.getString(com.tortevia.wallpaperaccts.R.string.vip_forever_owned)));
            }
            return;
        }
        boolean payMode = hasPayMode(goodsId);
        String bindGoodsId = payMode ? findBindGoodsId(goodsId) : null;
        boolean canBind;
        // Binding applies only when the goods has the pay mode and a non-empty bind id. If
        // BindGoodsHelper refuses, a toast is shown and the method returns without invoking the
        // callback.
        if (payMode && bindGoodsId != null && bindGoodsId.length() > 0) {
            canBind = true;
        } else {
            canBind = false;
        }
        if (canBind && !BindGoodsHelper.INSTANCE.canBuy(context, goodsId)) {
            String tip = context.getString(com.tortevia.wallpaperaccts.R.string.bind_goods_unavailable);
            SafeToast.showDirect(context, tip, 0);
            return;
        }
        // Every value computed above is passed to the purchase coroutine, which runs on the UI.
        launchOnUi(new BuyCoroutine(context, callback, this, type, payMode, goodsId, bindGoodsId, canBind, null));
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public List<VipGoods> getGoodsList() {
        return goodsList;
    }

    /**
     * Only status 1 does anything; expireTime is not read here. It posts event 6 and then either
     * runs the pending action for a logged-in user, or opens the login screen for result with
     * request code 5001. The login screen opens only if the view's context is an Activity.
     */
    public final void runAfterLogin(int status, long expireTime) {
        if (status == 1) {
            EventPoster.post(new EventPoster.Event<>(6));
            if (UserManager.isLoggedIn()) {
                Function0<Unit> action = pendingAction;
                if (action != null) {
                    action.invoke();
                }
            } else {
                ViewProvider view = getView();
                Context context;
                if (view == null) {
                    context = null;
                } else {
                    context = view.getContext();
                }
                if (context == null) {
                    return;
                }
                if (context instanceof Activity) {
                    ThirdLoginActivity.startActivityForResult((Activity) context,
                            StringDecoder.decode(""), loginSource, 5001);
                }
            }
        }
    }

    /**
     * 315360000000 ms equals 3650 days × 86,400,000 ms. For example, an expiry 20 years ahead sets
     * forever and puts 1 in the map, while one year ahead puts 0. The callback gets the map as a
     * success result.
     */
    public final void applyRights(VipStatus rights, IAPCommonApi.IAPCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        // Rights lasting more than ten years count as permanent.
        if (rights.getExpireTime() - System.currentTimeMillis() > 315360000000L) {
            forever = true;
            map.put(StringDecoder.decode(""), 1);
        } else {
            map.put(StringDecoder.decode(""), 0);
        }
        if (callback != null) {
            callback.onResult(IAPResult.success(map));
        }
    }

    /**
     * When login is required, the login screen opens and no purchase is started. Otherwise the
     * goods are bought with no callback.
     */
    public void requestPurchase(int type, String goodsId) {
        ViewProvider view = getView();
        Context context;
        if (view == null) {
            context = null;
        } else {
            context = view.getContext();
        }
        if (context == null) {
            return;
        }
        if (needsLogin()) {
            ThirdLoginActivity.startActivity(context, StringDecoder.decode(""), loginSource);
            return;
        }
        buyGoodsSilently(context, type, goodsId);
    }

    public final PurchaseListener getListener() {
        return listener;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Starts the goods-loading coroutine with the view's context. Nothing happens when no view or
     * context is attached.
     */
    public final void openPayment() {
        ViewProvider view = getView();
        Context context;
        if (view == null) {
            context = null;
        } else {
            context = view.getContext();
        }
        if (context == null) {
            return;
        }
        launchOnUi(new LoadGoodsBlock(context, this, null));
    }

    public void checkPermissionThenPay() {
        ViewProvider view = getView();
        Context context;
        if (view == null) {
            context = null;
        } else {
            context = view.getContext();
        }
        if (context == null) {
            return;
        }
        // A stored flag, true by default, marks the first call. The first call posts arg1 2000 to
        // the handler and clears the flag, so every later call goes straight to openPayment.
        if (PrefsHelper.getBoolean(StringDecoder.decode(""),
                context, StringDecoder.decode(""), true)) {
            Message message = Message.obtain();
            message.arg1 = 2000;
            handler.sendMessage(message);
            PrefsHelper.putBoolean(StringDecoder.decode(""),
                    context, StringDecoder.decode(""), false);
        } else {
            openPayment();
        }
    }

    public final String getLoginSource() {
        return loginSource;
    }

    public final void checkRights(boolean updateVip, IAPCommonApi.IAPCallback callback) {
        ViewProvider view = getView();
        Context context;
        if (view == null) {
            context = null;
        } else {
            context = view.getContext();
        }
        if (context == null) {
            return;
        }
        // With no network, a tip dialog is shown and the method returns. No retry is scheduled and
        // the callback is not called.
        if (!NetworkUtils.isAvailable(context)) {
            TipDialog.show(context,
                    AppContext.getContext().getString(com.tortevia.wallpaperaccts.R.string.network_unavailable));
            return;
        }
        @DebugMetadata(c = "com.ai.app.vip.presenter.VipEquityPresenter$checkRights$1", f = "VipEquityPresenter.kt", l = 597, m = "invokeSuspend")
        final class CheckRightsTask extends SuspendLambda
                implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            public int label;

            @Override
            public final Object invokeSuspend(Object result) {
                // label drives the coroutine state machine: 0 is the first run, and 1 means
                // resuming after the IO fetch has finished.
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int state = label;
                done: {
                    failed: {
                        if (state != 0) {
                            if (state != 1) {
                                throw new IllegalStateException(StringDecoder.decode(""));
                            }
                            try {
                                ResultKt.throwOnFailure(result);
                            } catch (Exception e) {
                                break failed;
                            }
                        } else {
                            // The fetch runs on the IO dispatcher. If it suspends, the marker is
                            // returned and the coroutine later resumes in the state-1 branch with
                            // the fetched value.
                            ResultKt.throwOnFailure(result);
                            try {
                                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                FetchRightsTask task = new FetchRightsTask(null);
                                label = 1;
                                result = BuildersKt.withContext(dispatcher, task, this);
                                if (result == suspended) {
                                    return suspended;
                                }
                            } catch (Exception e) {
                                break failed;
                            }
                        }
                        try {
                            // Only status 1 counts as active. The rights are applied,
                            // runAfterLogin runs if updateVip asks for it, and the retry counter
                            // is reset so the next check starts at the 10s delay.
                            VipStatus rights = (VipStatus) result;
                            if (rights != null && rights.getStatus() == 1) {
                                VipEquityPresenter.access$applyRights(VipEquityPresenter.this, rights, callback);
                                if (updateVip) {
                                    VipEquityPresenter.access$runAfterLogin(VipEquityPresenter.this, rights.getStatus(), rights.getExpireTime());
                                }
                                VipEquityPresenter.access$setPollCount(VipEquityPresenter.this, 0);
                                return Unit.INSTANCE;
                            }
                            // A null result or an inactive status schedules the next retry.
                            VipEquityPresenter.access$scheduleRightsCheck(VipEquityPresenter.this, updateVip);
                            break done;
                        } catch (Exception e) {
                            // falls through to the retry below
                        }
                    }
                    // Reached only after a break to failed, meaning the fetch or the handling of
                    // its result threw. Errors are retried like an inactive status.
                    VipEquityPresenter.access$scheduleRightsCheck(VipEquityPresenter.this, updateVip);
                }
                return Unit.INSTANCE;
            }

            public CheckRightsTask(Continuation<? super CheckRightsTask> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // Each launch gets a fresh instance with its own label; the value argument is not
                // used.
                return (Continuation<Unit>) (Continuation) new CheckRightsTask((Continuation) completion);
            }

            @Override
            public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
                return ((CheckRightsTask) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            }
        }
        // Runs the check on the UI through the base presenter's launcher.
        launchOnUi(new CheckRightsTask(null));
    }

    /** Loads the goods for the page (after the push-permission wait on the first open); the callback gets the groups. */
    public final void loadGoods(boolean showLoading, IAPCommonApi.IAPCallback callback) {
        pendingCallback = callback;
        ViewProvider view = getView();
        // The loading state is shown only when asked for and when the view is a GoodsView.
        if (showLoading && view instanceof GoodsView) {
            ((GoodsView) view).showLoading();
        }
        checkPermissionThenPay();
    }

    /** Checks the user's rights again (sets the lasting-VIP flag); retried and then read from the stored values. */
    public final void reload() {
        checkRights$default(this, false, null, 2, null);
    }

    public final void setRenewEnabled(boolean renewEnabled) {
        this.renewEnabled = renewEnabled;
    }

    public final void setLoginCallback(Function0<Unit> action) {
        pendingAction = action;
    }

    /**
     * Returns the bind id of the first goods with a matching id and a non-null extra. Matches
     * without an extra are skipped, so a later entry with the same id can still supply one.
     * Returns "" when nothing matches.
     */
    public final String findBindGoodsId(String goodsId) {
        Iterable iterable = goodsList;
        if (iterable != null) {
            for (VipGoods goods : (Iterable<VipGoods>) iterable) {
                if (Intrinsics.areEqual(goods.getGoodsId(), goodsId)) {
                    GoodsExtra extra = goods.getExtra();
                    if (extra == null) {
                        continue;
                    }
                    return extra.getBindGoodsId();
                }
            }
        }
        return "";
    }

    /**
     * True when any goods with this id has the pay mode value. An entry without an extra compares
     * null to the value and does not match.
     */
    public final boolean hasPayMode(String goodsId) {
        Iterable iterable = goodsList;
        if (iterable != null) {
            for (VipGoods goods : (Iterable<VipGoods>) iterable) {
                if (Intrinsics.areEqual(goods.getGoodsId(), goodsId)) {
                    GoodsExtra extra = goods.getExtra();
                    if (Intrinsics.areEqual(extra == null ? null : extra.getPayMode(),
                            StringDecoder.decode(""))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final IAPCommonApi.IAPCallback getPendingCallback() {
        return pendingCallback;
    }

    public final void setLoginSource(String loginSource) {
        this.loginSource = loginSource;
    }

    /**
     * Retries the rights check after 10s, 30s and 60s, then falls back to the stored values.
     */
    public final void scheduleRightsCheck(boolean updateVip) {
        // arg2 carries updateVip, 1 for true and 2 for false. Trace: count 0 posts after 10s and
        // becomes 1, then 30s and 2, then 60s and 3. At 3 the stored expiry and status are read
        // and the counter returns to 0, with no message posted.
        Message message = Message.obtain();
        message.arg1 = 1000;
        message.arg2 = updateVip ? 1 : 2;
        int count = pollCount;
        if (count != 0) {
            if (count != 1) {
                if (count != 2) {
                    // With stored defaults of 0 for both values, runAfterLogin gets status 0 and
                    // does nothing.
                    long expireTime = PrefsHelper.getLong(StringDecoder.decode(""),
                            AppContext.getContext(),
                            StringDecoder.decode(""), 0L);
                    int status = PrefsHelper.getInt(StringDecoder.decode(""),
                            AppContext.getContext(),
                            StringDecoder.decode(""), 0);
                    if (updateVip) {
                        runAfterLogin(status, expireTime);
                    }
                    pollCount = 0;
                    return;
                }
                handler.sendMessageDelayed(message, 60000L);
            } else {
                handler.sendMessageDelayed(message, 30000L);
            }
        } else {
            handler.sendMessageDelayed(message, 10000L);
        }
        pollCount++;
    }

    /**
     * Silent purchase without purchase callback.
     */
    public final void buyGoodsSilently(Context context, int type, String goodsId) {
        buyGoods(context, type, goodsId, null);
    }

    public final boolean isVipChecking() {
        return vipChecking;
    }

    public final void setVipChecking(boolean vipChecking) {
        this.vipChecking = vipChecking;
    }

    public final boolean needsLogin() {
        // Login is required only when the remote config enables it and the user is not logged in.
        return RemoteConfig.isLoginEnabled() && !UserManager.isLoggedIn();
    }

    public final boolean isRenewEnabled() {
        return renewEnabled;
    }

    @Override
    public void release() {
        super.release();
        // Removes every pending message, including delayed rights retries, so none is handled
        // after release.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives a goods id; nothing in this class calls it.
     */
    public static interface PurchaseListener {

        public void onPurchase(String goodsId);
    }
}

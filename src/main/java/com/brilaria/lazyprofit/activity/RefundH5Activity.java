/*
 * Shows the refund web page in a web view taken from WebViewPool and, when H5Mode is nonzero,
 * connects it to native code through a JSBuilder bridge. In that mode, page events reach
 * handleJsAction, which posts reload, load-more, copy, go-back or refund work to the UI thread.
 * RefundService callbacks fill one shared order list, and that list is sent back to the page as
 * Gson JSON. In mode 0 there is no bridge and no service, so only the page callback drives the
 * loading indicators. initView must call initViews before initWebView, because initViews sets
 * pageUrl and the loading views that initWebView and the page callback use.
 */
package com.brilaria.lazyprofit.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import sdk.base.app.AppContext;

import strings.StringDecoder;

import com.chaos.engine.js.builder.JSBuilder;
import com.chaos.library.CallbackContext;
import com.chaos.library.PluginResult;
import com.google.gson.Gson;
import com.brilaria.lazyprofit.bean.ReturnPageData;
import com.brilaria.lazyprofit.bean.VipOrder;
import com.brilaria.lazyprofit.view.WhiteProgressBar;
import com.brilaria.lazyprofit.web.LpWebView;

import com.app.config.host.AppConfig;
import com.tortevia.wallpaperaccts.R;
import app.core.account.UserManager;
import app.core.ui.ViewIds;

import config.H5Mode;

import databinding.ActivityRefundH5Binding;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import org.alex.alexplugin.AlexChaosPlugin;
import org.json.JSONObject;

import repository.RefundRepository;

import service.OrderListService;
import service.RefundService;

import com.ai.report.EventReporter;
import track.Logger;

import ui.BaseBindingActivity;

import webview.CallbackWebViewClient;
import webview.DefaultWebChromeClient;
import webview.PageCallback;
import webview.WebViewPool;

/**
 * H5页面退款页面
 */
public final class RefundH5Activity extends BaseBindingActivity<ActivityRefundH5Binding> {
    /**
     * Log tag shared by the static helpers in this class.
     */
    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String actionDismiss = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Action name that sendRefundResult uses when it sends the reload message to the page.
     */
    public static final String jsRefundResult = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String actionRefundDone = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * handleJsAction compares the event name against these action names after its hash-code
     * switch.
     */
    public static final String actionReload = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String actionRefund = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String actionGoBack = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String actionCopyText = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String actionLoadMore = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final Companion Companion = new Companion(null);
    /**
     * Guards against duplicate refunds. handleJsAction sets it before posting refundOrder. It is
     * cleared only by showFailure, onRefundSuccess, or the order-not-found branch, and while it is
     * true, further refund events are dropped.
     */
    public boolean refundInProgress;
    /**
     * Assigned in initWebView from WebViewPool, and null-checked at every use in this class.
     */
    public LpWebView webView;
    public WhiteProgressBar progressBar;
    public TextView loadingText;
    /**
     * Created only in JS mode and set back to null in onDestroy. Every caller null-checks it, so
     * pushes to the page are skipped in mode 0 or after destruction.
     */
    public JSBuilder jsBuilder;
    public RelativeLayout contentLayout;
    /**
     * 订单服务，用于退款和重新获取列表
     */
    public RefundService orderService;
    public TextView titleText;
    /**
     * Created on first access through VipOrderListSupplier. This one list is shared by reload,
     * load more and the refund lookup, and it is cleared on back press and on refund success.
     */
    public final Lazy orderList = LazyKt.lazy(VipOrderListSupplier.INSTANCE);
    /**
     * Initial value only; initViews assigns it again before initWebView loads it.
     */
    public String pageUrl = AppConfig.getRefundUrl();
    /**
     * 主线程Handler
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 页面加载回调，控制进度条和加载提示
     */
    public final PageCallback pageCallback = new PageCallback() {
        // Runs as a delayed task posted from onPageFinished. It hides the progress bar and the
        // loading text independently, so a null view skips only its own step.
        public static final void hideLoading(RefundH5Activity activity) {
            WhiteProgressBar whiteProgressBar = RefundH5Activity.getProgressBar(activity);
            if (whiteProgressBar != null) {
                whiteProgressBar.hide();
            }
            TextView textView = RefundH5Activity.getLoadingText(activity);
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            // Returning false lets the web view load every URL itself.
            return false;
        }

        @Override
        public void onPageStarted(String url, WebView view) {
            // Each page start shows the progress bar and loading text again; onPageFinished hides
            // them later.
            WhiteProgressBar whiteProgressBar = RefundH5Activity.getProgressBar(RefundH5Activity.this);
            if (whiteProgressBar != null) {
                whiteProgressBar.show();
            }
            TextView textView = RefundH5Activity.getLoadingText(RefundH5Activity.this);
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The progress bar is held as a FrameLayout here, and its postDelayed schedules the
            // hide.
            FrameLayout layout = RefundH5Activity.getProgressBar(RefundH5Activity.this);
            if (layout != null) {
                RefundH5Activity activity = RefundH5Activity.this;
                // Hides the indicators 1000 ms after the page finishes. If the progress bar is
                // null, nothing is posted and the loading text stays visible.
                layout.postDelayed(() -> hideLoading(activity), 1000L);
            }
        }

        // Progress and load errors are ignored, so the indicators disappear only through
        // onPageFinished.
        @Override
        public void onProgressChanged(WebView view, int progress) {
        }

        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {
        }
    };

    /**
     * Static accessors like this let the local callback classes below reach the activity's fields.
     */
    public static final JSBuilder getJsBuilder(RefundH5Activity activity) {
        return activity.jsBuilder;
    }

    /**
     * The title bar back button follows the same path as the system back key, through navigateBack
     * to onBackPressed.
     */
    public static final void onBackClicked(RefundH5Activity activity, View view) {
        activity.navigateBack();
    }

    /**
     * Discards the value the page returns from a custom action.
     */
    public static final void ignoreJsResult(String result) {
    }

    public static final void setRefundInProgress(RefundH5Activity activity, boolean inProgress) {
        activity.refundInProgress = inProgress;
    }

    /**
     * Empties the cached orders, then asks the service for a fresh list. On success, the page's
     * items are appended and the whole list is pushed to the page. sendRefundResult runs right
     * after the request is issued, not after it completes.
     */
    public static final void reloadOrders(RefundH5Activity activity) {
        Logger.d(StringDecoder.decode(new byte[]{},
                new byte[]{}), logTag);
        // Clearing first means the list pushed by the success callback holds only orders received
        // after this reload.
        activity.getOrderList().clear();
        OrderListService service = activity.orderService;
        if (service != null) {
            final class ReloadSuccessCallback extends Lambda implements Function1 {
                public ReloadSuccessCallback() {
                    super(1);
                }

                public static final void showEmptyToast(RefundH5Activity activity) {
                    Toast.makeText(activity,
                            StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG)
                            .show();
                }

                public static final void onJsResult(String result) {
                }

                public final void onResult(ReturnPageData<VipOrder> data) {
                    try {
                        Logger.d(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Appends to the shared list rather than replacing it; the following line
                        // serializes the whole list, not just this page.
                        RefundH5Activity.getOrders(activity).addAll(data.getDataList());
                        String json = new Gson().toJson(RefundH5Activity.getOrders(activity));
                        JSBuilder builder = RefundH5Activity.getJsBuilder(activity);
                        if (builder != null) {
                            JSONObject object = new JSONObject()
                                    .put(StringDecoder.decode(new byte[]{},
                                    new byte[]{}), json);
                            ValueCallback callback = (ValueCallback<String>) ReloadSuccessCallback::onJsResult;
                            builder.callJsCustomAction(StringDecoder.decode(new byte[]{},
                                    new byte[]{}), object, callback);
                        }
                        // Checks only this page's items. The toast goes through runOnUiThread so
                        // it appears on the main thread whatever thread delivers the callback.
                        if (data.getDataList().isEmpty()) {
                            RefundH5Activity host = activity;
                            host.runOnUiThread(() -> showEmptyToast(host));
                        }
                    } catch (Throwable thrown) {
                        // Rethrows checked exceptions such as a JSONException from put without
                        // declaring them.
                        throw sneakyThrow(thrown);
                    }
                }

                @Override
                public Object invoke(Object o) {
                    onResult((ReturnPageData) o);
                    return Unit.INSTANCE;
                }

                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
            final class ReloadErrorCallback extends Lambda implements Function1 {
                public ReloadErrorCallback() {
                    super(1);
                }

                public final void onError(String message) {
                    // The service's error message is shown to the user as is.
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }

                @Override
                public Object invoke(Object o) {
                    onError((String) o);
                    return Unit.INSTANCE;
                }
            }
            service.refresh(new ReloadSuccessCallback(), new ReloadErrorCallback());
        }
        activity.sendRefundResult();
    }

    public static final Handler getMainHandler(RefundH5Activity activity) {
        return activity.mainHandler;
    }

    /**
     * Reads a nested JSON object carrying the order id, card name, card bank, sheet type, card
     * number and info. A missing field becomes an empty string or 0 through the opt methods, but a
     * missing nested object makes getJSONObject throw, and that exception is rethrown.
     */
    public static final void refundOrder(JSONObject jObject, RefundH5Activity activity) {
        try {
            String message = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            String tag = logTag;
            Logger.d(message, tag);
            JSONObject jsonObject = jObject.getJSONObject(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String orderId = jsonObject.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String cardName = jsonObject.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String cardBank = jsonObject.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            int sheetType = jsonObject.optInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String cardNum = jsonObject.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String info = jsonObject.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            Logger.d(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + jObject + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + orderId + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + activity.getOrderList().size(), tag);
            // Linear search for the first cached order whose id equals orderId. Objects.equals
            // compares null ids without throwing. For example, with cached ids "1" and "2" and
            // orderId "2", the loop skips "1", stops on "2", and that order is used. With no
            // match, element ends as null.
            Iterator<VipOrder> iterator = activity.getOrderList().iterator();
            Object element;
            do {
                if (!iterator.hasNext()) {
                    element = null;
                    break;
                }
                element = iterator.next();
            } while (!Objects.equals(((VipOrder) element).getOrderId(), orderId));
            VipOrder order = (VipOrder) element;
            if (order != null) {
                // The refund event is reported with the order price before the service is called.
                EventReporter.report(StringDecoder.decode(new byte[]{},
                        new byte[]{}), null, order.getPrice());
                RefundService service = activity.orderService;
                if (service != null) {
                    final class RefundResultCallback extends Lambda implements Function2 {
                        public RefundResultCallback() {
                            super(2);
                        }

                        public static final void onJsResult(String result) {
                        }

                        /**
                         * Clearing the flag here is what lets the user start another refund after
                         * a failure.
                         */
                        public static final void showFailure(RefundH5Activity activity) {
                            Toast.makeText(activity, AppContext.getContext().getString(R.string.refund_failed), Toast.LENGTH_LONG)
                                    .show();
                            // 退款失败后允许再次发起退款
                            RefundH5Activity.setRefundInProgress(activity, false);
                        }

                        public static final void refreshUser() {
                            UserManager.setVipStatusDirty(true);
                        }

                        public static final void onRefundSuccess(RefundH5Activity activity) {
                            // The main-looper handler runs refreshUser 1000 ms later, even though
                            // finish() is called below; that task marks the VIP status dirty.
                            RefundH5Activity.getMainHandler(activity).postDelayed(RefundResultCallback::refreshUser, 1000L);
                            Toast.makeText(activity,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                            RefundH5Activity.setRefundInProgress(activity, false);
                            // Clears the cache and then closes the page, so a later visit starts
                            // with an empty list.
                            RefundH5Activity.getOrders(activity).clear();
                            activity.finish();
                        }

                        public final void onResult(boolean result, String msg) {
                            try {
                                Logger.i(StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + result,
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                                RefundH5Activity host = activity;
                                // Chooses the success or failure runnable from the boolean result
                                // and runs it on the UI thread.
                                host.runOnUiThread(result ? (() -> onRefundSuccess(host)) : () -> showFailure(host));
                                // The result is also pushed to the page whether it succeeded or
                                // not, after the UI work has been posted.
                                JSBuilder builder = RefundH5Activity.getJsBuilder(activity);
                                if (builder != null) {
                                    JSONObject resultObject = new JSONObject()
                                            .put(StringDecoder.decode(new byte[]{},
                                            new byte[]{}), result);
                                    ValueCallback callback = (ValueCallback<String>) RefundResultCallback::onJsResult;
                                    builder.callJsCustomAction(StringDecoder.decode(new byte[]{},
                                            new byte[]{}), resultObject, callback);
                                }
                            } catch (Throwable thrown) {
                                throw sneakyThrow(thrown);
                            }
                        }

                        @Override
                        public Object invoke(Object o, Object o1) {
                            onResult((Boolean) o, (String) o1);
                            return Unit.INSTANCE;
                        }

                        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                            throw (T) thrown;
                        }
                    }
                    // Sends the matched order and the card fields from the page to the service,
                    // with one callback that handles both outcomes.
                    service.refund(order, cardName, cardBank, cardNum, sheetType, info, new RefundResultCallback());
                }
            } else {
                // No cached order matched, so the service is not called. The flag is cleared here
                // because no callback will clear it.
                Logger.e(StringDecoder.decode(new byte[]{}, new byte[]{}), logTag);
                activity.refundInProgress = false;
                activity.runOnUiThread(() -> showRefundFailed(activity));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final TextView getLoadingText(RefundH5Activity activity) {
        return activity.loadingText;
    }

    /**
     * Same toast as showFailure, but it leaves the flag alone; the caller resets it.
     */
    public static final void showRefundFailed(RefundH5Activity activity) {
        Toast.makeText(activity, AppContext.getContext().getString(R.string.refund_failed), Toast.LENGTH_LONG).show();
    }

    /**
     * Unlike reloadOrders, this keeps the cached list, so each page of results is appended and the
     * full list is pushed again. An empty page means there are no more orders, and a toast says
     * so. It does not call sendRefundResult.
     */
    public static final void loadMoreOrders(RefundH5Activity activity) {
        Logger.d(StringDecoder.decode(new byte[]{}, new byte[]{}), logTag);
        OrderListService service = activity.orderService;
        if (service != null) {
            final class LoadMoreSuccessCallback extends Lambda implements Function1 {
                public LoadMoreSuccessCallback() {
                    super(1);
                }

                public static final void showNoMoreToast(RefundH5Activity activity) {
                    Toast.makeText(activity, AppContext.getContext().getString(R.string.refund_no_more_orders), Toast.LENGTH_LONG).show();
                }

                public static final void onJsResult(String result) {
                }

                public final void onResult(ReturnPageData<VipOrder> data) {
                    try {
                        Logger.d(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        RefundH5Activity.getOrders(activity).addAll(data.getDataList());
                        String json = new Gson().toJson(RefundH5Activity.getOrders(activity));
                        JSBuilder builder = RefundH5Activity.getJsBuilder(activity);
                        if (builder != null) {
                            JSONObject object = new JSONObject()
                                    .put(StringDecoder.decode(new byte[]{},
                                    new byte[]{}), json);
                            ValueCallback callback = (ValueCallback<String>) LoadMoreSuccessCallback::onJsResult;
                            builder.callJsCustomAction(StringDecoder.decode(new byte[]{},
                                    new byte[]{}), object, callback);
                        }
                        if (data.getDataList().isEmpty()) {
                            RefundH5Activity host = activity;
                            host.runOnUiThread(() -> showNoMoreToast(host));
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }

                @Override
                public Object invoke(Object o) {
                    onResult((ReturnPageData) o);
                    return Unit.INSTANCE;
                }

                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
            final class LoadMoreErrorCallback extends Lambda implements Function1 {
                public LoadMoreErrorCallback() {
                    super(1);
                }

                /**
                 * Load-more failures are shown as a toast with the service's message.
                 */
                public final void onError(String message) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }

                @Override
                public Object invoke(Object o) {
                    onError((String) o);
                    return Unit.INSTANCE;
                }
            }
            service.loadMore(new LoadMoreSuccessCallback(), new LoadMoreErrorCallback());
        }
    }

    public static final WhiteProgressBar getProgressBar(RefundH5Activity activity) {
        return activity.progressBar;
    }

    /**
     * Raw List view of the shared order cache, used by the local callback classes.
     */
    public static final List getOrders(RefundH5Activity activity) {
        return activity.getOrderList();
    }

    /**
     * Routes page events. The hash switch picks a case, and the equals check confirms the exact
     * name, so a different string with the same hash falls through to break. Each matched action
     * runs through runOnUiThread. The callback context always gets an OK result, matched or not.
     */
    public static final String handleJsAction(RefundH5Activity activity, String event, JSONObject jsonObject, CallbackContext callbackContext) {
        if (event != null) {
            Runnable runnable;
            // 按事件名分发，case值为各事件名的hashCode
            switch (event.hashCode()) {
                case -1852246256:
                    if (!event.equals(actionReload)) {
                        break;
                    }
                    runnable = () -> reloadOrders(activity);
                    activity.runOnUiThread(runnable);
                    break;
                case -1326349497:
                    if (!event.equals(actionGoBack)) {
                        break;
                    }
                    runnable = () -> goBack(activity);
                    activity.runOnUiThread(runnable);
                    break;
                case -97883237:
                    if (!event.equals(actionLoadMore)) {
                        break;
                    }
                    runnable = () -> loadMoreOrders(activity);
                    activity.runOnUiThread(runnable);
                    break;
                case 1527777674:
                    if (!event.equals(actionCopyText)) {
                        break;
                    }
                    runnable = () -> copyFromJs(jsonObject, activity);
                    activity.runOnUiThread(runnable);
                    break;
                case 2060016590:
                    // The flag is set synchronously here, before the refund is posted, so a second
                    // refund event that arrives before the first runs is dropped.
                    if (!event.equals(actionRefund) || activity.refundInProgress) {
                        break;
                    }
                    activity.refundInProgress = true;
                    runnable = () -> refundOrder(jsonObject, activity);
                    activity.runOnUiThread(runnable);
                    break;
                default:
                    break;
            }
        }
        // Replies OK even for unknown events or refunds that were ignored.
        if (callbackContext != null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * Reads a nested object and copies one text field from it; a missing nested object throws and
     * is rethrown.
     */
    public static final void copyFromJs(JSONObject jObject, RefundH5Activity activity) {
        try {
            activity.copyToClipboard(activity,
                    jObject.getJSONObject(StringDecoder.decode(new byte[]{},
                    new byte[]{}))
                    .optString(StringDecoder.decode(new byte[]{},
                    new byte[]{})));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Page-initiated back, which logs and then takes the same path as the back button.
     */
    public static final void goBack(RefundH5Activity activity) {
        Logger.d(StringDecoder.decode(new byte[]{},
                new byte[]{}), logTag);
        activity.navigateBack();
    }

    public final void navigateBack() {
        onBackPressed();
    }

    public final List<VipOrder> getOrderList() {
        // The Lazy stores its value as Object, so a cast is needed. The first call creates the
        // list and later calls return the same instance.
        return (List) orderList.getValue();
    }

    /**
     * Reads pageUrl, so it must run after initViews.
     */
    public final void initWebView() {
        LpWebView lpWebView = WebViewPool.Companion.getInstance().obtain(this);
        this.webView = lpWebView;
        if (lpWebView != null) {
            lpWebView.setLifecycleOwner(this);
        }
        // The -1 values make the web view fill its container in both width and height.
        getBinding().webContainer.addView(this.webView, new RelativeLayout.LayoutParams(-1, -1));
        WebView lpWebView2 = this.webView;
        WebSettings settings;
        if (lpWebView2 != null) {
            settings = lpWebView2.getSettings();
        } else {
            settings = null;
        }
        if (settings != null) {
            // Lets page media start playing without a user gesture.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        H5Mode jsMode = H5Mode.INSTANCE;
        // In a nonzero mode, the JSBuilder installs the web view and chrome clients and adds the
        // action bridge. In mode 0, the clients are set directly and no bridge or service is
        // created, so page actions go unhandled.
        if (jsMode.getMode() != 0) {
            // JS业务模式 - 配置WebView并注册JS事件处理
            initJsBuilder();

            // 初始化基础服务
            this.orderService = new RefundRepository();
        } else {
            LpWebView lpWebView6 = this.webView;
            if (lpWebView6 != null) {
                lpWebView6.setCustomWebViewClient(new CallbackWebViewClient(this.pageCallback));
            }
            LpWebView lpWebView7 = this.webView;
            if (lpWebView7 != null) {
                lpWebView7.setCustomWebChromeClient(new DefaultWebChromeClient(null));
            }
        }

        // 加载页面URL
        Logger.d(StringDecoder.decode(new byte[]{},
                new byte[]{}) + this.pageUrl + StringDecoder.decode(new byte[]{},
                new byte[]{}) + jsMode.getMode(), logTag);
        WebView lpWebView3 = this.webView;
        if (lpWebView3 != null) {
            // Loading happens last, after the clients and any bridge are in place, so the page
            // callback sees this first load.
            lpWebView3.loadUrl(this.pageUrl);
        }
    }

    /**
     * Needs webView to be set already. It gives the builder the same page callback, registers the
     * plugin class, and routes every custom action to handleJsAction; buider() completes the
     * setup.
     */
    public final void initJsBuilder() {
        JSBuilder builder = new JSBuilder();
        this.jsBuilder = builder;
        builder.setWebView(this.webView);
        builder.setActivity(this);
        builder.setWebViewClient(new CallbackWebViewClient(this.pageCallback)).setWebViewChrome(new DefaultWebChromeClient(null))
                .registerChaosPlugIn(StringDecoder.decode(new byte[]{},
                new byte[]{}), AlexChaosPlugin.class)
                .addCustomActionListener((event, jsonObject, callbackContext) -> handleJsAction(this, event, jsonObject, callbackContext)).buider();
    }

    @Override
    public ActivityRefundH5Binding inflateBinding(LayoutInflater inflater) {
        ActivityRefundH5Binding binding = ActivityRefundH5Binding.inflate(inflater);
        return binding;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Gets the system service by name and casts it to ClipboardManager, sets a plain-text clip,
     * then confirms with a toast.
     */
    public final void copyToClipboard(Context context, String content) {
        Object systemService = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((ClipboardManager) systemService)
                .setPrimaryClip(ClipData.newPlainText(StringDecoder.decode(new byte[]{},
                new byte[]{}), content));
        Toast.makeText(this, AppContext.getContext().getString(R.string.refund_copied), Toast.LENGTH_LONG).show();
    }

    /**
     * Looks up the views and wires the back button. The content layout is hidden first and shown
     * again only in mode 0.
     */
    public final void initViews() {
        this.titleText = (TextView) findViewById(ViewIds.titleText);
        this.contentLayout = (RelativeLayout) findViewById(ViewIds.contentLayout);
        this.progressBar = (WhiteProgressBar) findViewById(ViewIds.progressBar);
        this.loadingText = (TextView) findViewById(ViewIds.loadingText);
        ImageView btnBack = (ImageView) findViewById(ViewIds.backButton);
        if (btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    RefundH5Activity.onBackClicked(RefundH5Activity.this, it);
                }
            });
        }
        RelativeLayout relativeLayout = this.contentLayout;
        // 8 is View.GONE and 0 is View.VISIBLE. The value becomes 0 only in mode 0, so in JS mode
        // the layout is set to GONE again.
        int visibility = 8;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
        RelativeLayout relativeLayout2;
        if (H5Mode.INSTANCE.getMode() == 0) {
            String baseUrl = AppConfig.getRefundUrl();
            // In mode 0, a null URL from AppConfig is replaced with an empty literal; the other
            // branch keeps the value as returned.
            this.pageUrl = baseUrl == null ? "" : baseUrl;
            relativeLayout2 = this.contentLayout;
            if (relativeLayout2 == null) {
                // Returns early when the layout is missing, skipping only the visibility update.
                return;
            }
            visibility = 0;
        } else {
            this.pageUrl = AppConfig.getRefundUrl();
            relativeLayout2 = this.contentLayout;
            if (relativeLayout2 == null) {
                return;
            }
        }
        relativeLayout2.setVisibility(visibility);
    }

    /**
     * Sends the reload message resource to the page under the jsRefundResult action; it does
     * nothing when there is no builder.
     */
    public final void sendRefundResult() {
        try {
            JSBuilder builder = this.jsBuilder;
            if (builder != null) {
                JSONObject object = new JSONObject();
                String string = getResources().getString(R.string.refund_reload_message);
                JSONObject object1 = object.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), string);
                ValueCallback callback = (ValueCallback<String>) RefundH5Activity::ignoreJsResult;
                builder.callJsCustomAction(jsRefundResult, object1, callback);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void initView(ActivityRefundH5Binding viewBinding, Bundle savedInstanceState) {
        initViews();
        initWebView();
        EventReporter.reportPage(StringDecoder.decode(new byte[]{},
                new byte[]{}), null, null, null, null, null);
    }

    @Override
    public void onBackPressed() {
        getOrderList().clear();
        LpWebView lpWebView = this.webView;
        boolean z = true;
        if (lpWebView == null || !lpWebView.canGoBack()) {
            z = false;
        }
        if (!z || this.webView == null) {
            finish();
            return;
        }
        WebView it = this.webView;
        if (it != null) {
            it.goBack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JSBuilder builder = this.jsBuilder;
        if (builder != null) {
            builder.destroy();
            this.jsBuilder = null;
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holder with no members; the marker constructor only forwards to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

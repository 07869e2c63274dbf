/*
 * Shows a paged, vertical list of VipOrder refund records and opens the refund application screen.
 * onCreate registers a RefundListPresenter as the loader, wires the views, shows the spinner and
 * asks the loader to start. The loader answers through the GoodsListView callbacks showGoodsPage
 * and onLoadFailed, which hide the spinner and switch between the list, the no-data panel and the
 * refresh panel. The adapter's load-more callback calls loader.loadMore(), while its retry
 * callback and the refresh text repeat the spinner-then-onStart step. Tapping an item copies its
 * order id to the clipboard, and view lookups are cached in viewCache.
 */
package welnotia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.common.base.BaseActivity;
import app.common.base.BaseRecyclerAdapter;
import app.common.base.ListAdapterBase;
import app.common.base.LoadState;
import app.core.ui.detail.adapter.InfoAdapter;
import app.main.ui.goods.view.GoodsListView;
import app.main.ui.goods.view.ViewLifecycle;
import app.main.module.refund.presenter.RefundListPresenter;
import StringTable.common.util.SafeToast;
import app.core.ui.ViewIds;
import strings.codec.table.StringTable;
import com.brilaria.lazyprofit.bean.VipOrder;
import com.brilaria.lazyprofit.view.WhiteProgressBar;
import com.gyf.immersionbar.ImmersionBar;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.wallpaperaccts.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RefundListActivity extends BaseActivity implements GoodsListView {
    /**
     * Tag for the debug logs in showGoodsPage and onLoadFailed, which are written only when
     * debugEnabled is true.
     */
    public final String logTag = StringTable.decode("");
    /**
     * No code in this class sets this flag, so it keeps Java's default of false unless something
     * else changes it.
     */
    public boolean debugEnabled;
    /**
     * The presenter, seen through its ViewLifecycle interface. It is null until onCreate assigns
     * it, and every caller null-checks it.
     */
    public ViewLifecycle loader;
    /**
     * Created in initViews only when the recycler view exists; otherwise it stays null and every
     * adapter call below is skipped.
     */
    public InfoAdapter adapter;
    /**
     * Fetched lazily on the first copy, reused after that, and cleared in onDestroy.
     */
    public ClipboardManager clipboardManager;
    /**
     * Holds the order id of the most recently tapped item, or null when the adapter or item was
     * missing.
     */
    public String selectedText;
    /**
     * Maps a view id to the view found for it, so that repeated lookups skip findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Static accessors like this one let the local callback classes read and write the activity's
     * fields through a reference to the activity.
     */
    public static final void setClipboardManager(RefundListActivity refundListActivity, ClipboardManager manager) {
        refundListActivity.clipboardManager = manager;
    }

    public static final ClipboardManager getClipboardManager(RefundListActivity refundListActivity) {
        return refundListActivity.clipboardManager;
    }

    public static final void setSelectedText(RefundListActivity refundListActivity, String text) {
        refundListActivity.selectedText = text;
    }

    public static final ViewLifecycle getLoader(RefundListActivity refundListActivity) {
        return refundListActivity.loader;
    }

    public static final InfoAdapter getAdapter(RefundListActivity refundListActivity) {
        return refundListActivity.adapter;
    }

    /**
     * Returns the cached view if there is one; otherwise searches the layout and caches only
     * non-null results. For example, the first call for recyclerView searches the layout and the
     * second reads the map, while an id that isn't found is searched again on every call.
     */
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        if (findViewById == null) {
            return null;
        }
        map.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The presenter is registered and stored before initViews, and loading starts only after
        // it, so the adapter and its callbacks exist before the first load is requested.
        RefundListPresenter presenter = new RefundListPresenter();
        addPresenter(presenter);
        this.loader = presenter;
        initViews();
        WhiteProgressBar circleProgress = (WhiteProgressBar) _$_findCachedViewById(ViewIds.circle_progress_bar);
        if (circleProgress != null) {
            circleProgress.show();
        }
        ViewLifecycle viewLifecycle = this.loader;
        if (viewLifecycle != null) {
            viewLifecycle.onStart();
        }
    }

    public final void initViews() {
        // The refresh, back and apply views are each wired only if the layout contains them.
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.tvRefresh);
        if (textView != null) {
            textView.setOnClickListener(view -> onRefreshClick(this, view));
        }
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.ivBack);
        if (imageView != null) {
            imageView.setOnClickListener(view -> onBackClick(this, view));
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.apply_for_refund);
        if (textView2 != null) {
            textView2.setOnClickListener(view -> onApplyRefundClick(this, view));
        }
        // All list wiring depends on this view. Without it, the adapter is never created, and the
        // display callbacks only toggle panels and the spinner.
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.recyclerView);
        if (recyclerView != null) {
            // Copies the tapped item's content to the clipboard
            final class CopyItemCallback extends Lambda implements Function1 {
                /**
                 * Gets the clipboard service on the first call, throwing NullPointerException if
                 * the system returns none. It then reads the item at position i twice: once to
                 * store its order id in selectedText and once as the clip text. If the adapter or
                 * item is missing, the clip is built with null text, but the toast is still shown.
                 */
                public final void copyItem(int i) {
                    RefundListActivity activity = RefundListActivity.this;
                    ClipboardManager manager = RefundListActivity.getClipboardManager(activity);
                    if (manager == null) {
                        Object systemService = RefundListActivity.this.getSystemService(StringTable.decode(""));
                        if (systemService == null) {
                            throw new NullPointerException(StringTable.decode(""));
                        }
                        manager = (ClipboardManager) systemService;
                    }
                    RefundListActivity.setClipboardManager(activity, manager);
                    RefundListActivity activity2 = RefundListActivity.this;
                    BaseRecyclerAdapter listAdapter = RefundListActivity.getAdapter(activity2);
                    String clipText = null;
                    String selected;
                    VipOrder item;
                    if (listAdapter != null
                            && (item = (VipOrder) listAdapter.getData(i)) != null) {
                        selected = item.getOrderId();
                    } else {
                        selected = null;
                    }
                    RefundListActivity.setSelectedText(activity2, selected);
                    String label = StringTable.decode("");
                    BaseRecyclerAdapter listAdapter2 = RefundListActivity.getAdapter(RefundListActivity.this);
                    if (listAdapter2 != null) {
                        VipOrder item2 = (VipOrder) listAdapter2.getData(i);
                        if (item2 != null) {
                            clipText = item2.getOrderId();
                        }
                    }
                    // Builds a plain-text clip whose label comes from the string table and whose
                    // text is the order id, or null.
                    ClipData newPlainText = ClipData.newPlainText(label, clipText);
                    ClipboardManager clipboardManager3 = RefundListActivity.getClipboardManager(RefundListActivity.this);
                    if (clipboardManager3 != null) {
                        clipboardManager3.setPrimaryClip(newPlainText);
                    }
                    Activity context = RefundListActivity.this;
                    // Shows the copy confirmation on the UI thread whether or not an order id was
                    // found.
                    SafeToast.showOnUiThread(context, context.getString(R.string.oh));
                }

                @Override
                public Object invoke(Object o) {
                    // Kotlin Function1 bridge: the adapter passes the position as a boxed Number,
                    // and Unit is returned because the callback has no result.
                    copyItem(((Number) o).intValue());
                    return Unit.INSTANCE;
                }

                public CopyItemCallback() {
                    // The argument to the Lambda superclass is the function arity, so one
                    // parameter here and zero for the two callbacks below.
                    super(1);
                }
            }
            // The adapter receives the copy callback and calls it with a tapped position.
            InfoAdapter infoAdapter = new InfoAdapter(new CopyItemCallback());
            this.adapter = infoAdapter;
            if (infoAdapter != null) {
                final class LoadMoreCallback extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        invoke_2();
                        return Unit.INSTANCE;
                    }

                    /**
                     * Called by the adapter when it wants the next page; the result comes back
                     * through showGoodsPage with its first flag true.
                     */
                    public final void invoke_2() {
                        ViewLifecycle viewLifecycle = RefundListActivity.getLoader(RefundListActivity.this);
                        if (viewLifecycle != null) {
                            viewLifecycle.loadMore();
                        }
                    }

                    public LoadMoreCallback() {
                        super(0);
                    }
                }
                infoAdapter.setOnLoadMoreListener(new LoadMoreCallback());
            }
            ListAdapterBase listAdapterBase = this.adapter;
            if (listAdapterBase != null) {
                final class RetryCallback extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        invoke_2();
                        return Unit.INSTANCE;
                    }

                    /**
                     * The same step as onCreate and onRefreshClick: show the spinner, then restart
                     * loading through the presenter.
                     */
                    public final void invoke_2() {
                        WhiteProgressBar circleProgress = (WhiteProgressBar) RefundListActivity.this._$_findCachedViewById(ViewIds.circle_progress_bar);
                        if (circleProgress != null) {
                            circleProgress.show();
                        }
                        ViewLifecycle viewLifecycle = RefundListActivity.getLoader(RefundListActivity.this);
                        if (viewLifecycle != null) {
                            viewLifecycle.onStart();
                        }
                    }

                    public RetryCallback() {
                        super(0);
                    }
                }
                listAdapterBase.setOnRetryListener(new RetryCallback());
            }
            // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the normal
            // top-to-bottom order.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
            recyclerView.setAdapter(this.adapter);
        }
    }

    /**
     * The handler for the refresh text shown by onLoadFailed. It shows the spinner before onStart
     * so that progress is visible until a callback hides it.
     */
    public static final void onRefreshClick(RefundListActivity refundListActivity, View view) {
        WhiteProgressBar circleProgress = (WhiteProgressBar) refundListActivity._$_findCachedViewById(ViewIds.circle_progress_bar);
        if (circleProgress != null) {
            circleProgress.show();
        }
        ViewLifecycle viewLifecycle = refundListActivity.loader;
        if (viewLifecycle != null) {
            viewLifecycle.onStart();
        }
    }

    public static final void onBackClick(RefundListActivity refundListActivity, View view) {
        refundListActivity.onBackPressed();
    }

    /**
     * Opens RefundApplyActivity in a new task and passes two extras whose keys and one value come
     * from the string table.
     */
    public static final void onApplyRefundClick(RefundListActivity refundListActivity, View view) {
        Intent intent = new Intent(refundListActivity, RefundApplyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringTable.decode(""), refundListActivity.getString(R.string.ak));
        intent.putExtra(StringTable.decode(""), StringTable.decode(""));
        refundListActivity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // The layout resource that BaseActivity uses for this screen.
        return R.layout.ay;
    }

    @Override
    public void setupStatusBar() {
        // Settings are collected on the ImmersionBar builder and applied only by init(); without
        // that call, none of them take effect.
        ImmersionBar config = ImmersionBar.with(this);
        config.fitsSystemWindows(true);
        config.statusBarColor(R.color.lb);
        config.statusBarDarkFont(true);
        config.navigationBarColor(org.lorvaria.mediation.ssp.R.color.white);
        config.init();
    }

    @Override
    public void showGoodsPage(boolean z, boolean z2, List<VipOrder> list) {
        if (this.debugEnabled) {
            String str = this.logTag;
            Log.d(str, StringTable.decode("") + z + StringTable.decode("") + z2);
        }
        WhiteProgressBar circleProgress = (WhiteProgressBar) _$_findCachedViewById(ViewIds.circle_progress_bar);
        if (circleProgress != null) {
            circleProgress.hide();
        }
        ListAdapterBase listAdapterBase = this.adapter;
        if (listAdapterBase != null) {
            listAdapterBase.setLoadState(z2 ? LoadState.NO_DATA : LoadState.COMPLETE);
        }
        if (z) {
            ListAdapterBase listAdapterBase2 = this.adapter;
            if (listAdapterBase2 != null) {
                listAdapterBase2.appendItems(list, true);
                return;
            }
            return;
        }
        BaseRecyclerAdapter listAdapter = this.adapter;
        if (listAdapter != null) {
            listAdapter.setItems(list);
        }
        // This check runs only for a first page, because appended pages have already returned
        // above.
        if (list.isEmpty()) {
            ListAdapterBase listAdapterBase4 = this.adapter;
            if (listAdapterBase4 != null) {
                listAdapterBase4.setLoadState(LoadState.NONE);
            }
            ((LinearLayout) _$_findCachedViewById(ViewIds.llNoData)).setVisibility(View.VISIBLE);
            ((LinearLayout) _$_findCachedViewById(ViewIds.llRefresh)).setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.recyclerView);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(ViewIds.rl_container);
            if (relativeLayout != null) {
                relativeLayout.setBackgroundResource(org.lorvaria.mediation.ssp.R.color.white);
                return;
            }
            return;
        }
        ((LinearLayout) _$_findCachedViewById(ViewIds.llNoData)).setVisibility(View.GONE);
        ((LinearLayout) _$_findCachedViewById(ViewIds.llRefresh)).setVisibility(View.GONE);
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ViewIds.recyclerView);
        if (recyclerView2 != null) {
            recyclerView2.setVisibility(View.VISIBLE);
        }
        RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(ViewIds.rl_container);
        if (relativeLayout2 != null) {
            relativeLayout2.setBackgroundResource(R.color.c5);
        }
    }

    @Override
    public void onLoadFailed(boolean z) {
        if (this.debugEnabled) {
            Log.d(this.logTag, Intrinsics.stringPlus(StringTable.decode(""), Boolean.valueOf(z)));
        }
        WhiteProgressBar circleProgress = (WhiteProgressBar) _$_findCachedViewById(ViewIds.circle_progress_bar);
        if (circleProgress != null) {
            circleProgress.hide();
        }
        if (!z) {
            ((LinearLayout) _$_findCachedViewById(ViewIds.llNoData)).setVisibility(View.GONE);
            ((LinearLayout) _$_findCachedViewById(ViewIds.llRefresh)).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.recyclerView);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        ListAdapterBase listAdapterBase = this.adapter;
        if (listAdapterBase != null) {
            listAdapterBase.setLoadState(LoadState.NONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the clipboard reference when the activity is destroyed; a later copy would fetch
        // the service again.
        this.clipboardManager = null;
    }
}

/*
 * Fragment for a VIP goods purchase page: onCreate creates and loads a VipEquityPresenter,
 * onInitView binds views and click handlers, and the GoodsView methods react to presenter results.
 * A horizontal GoodsAdapter list holds the goods, and a two-column ChoiceAdapter grid supplies a
 * purchase type. startPurchase and the dialog from showSelectionDialog both end in requestPurchase
 * plus a tracked click. Fields set through setters are read in onCreate and onInitView, so they
 * must be set before those run. A count stored in preferences gates the coupon path, and onCancel
 * closes the page on back, dismiss and login events.
 */
package app.common.ui.helper;

import com.airbnb.lottie.LottieAnimationView;
import welnotia.RefundApplyActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.BaseFragment;
import sdk.storage.prefs.PrefsHelper;
import wallpaper.app.util.common.DensityUtil;
import app.main.common.ui.DialogUtils;
import app.main.config.remote.RemoteConfig;
import app.main.config.track.EventTracker;
import strings.StringDecoder;
import app.main.text.SpanHelper;
import app.core.ui.detail.adapter.ChoiceAdapter;
import app.main.ui.goods.view.GoodsView;
import app.core.ui.vip.dialog.PatchLogger;
import app.core.ui.vip.dialog.VipBuyDialog;
import com.ai.app.vip.presenter.VipEquityPresenter;
import app.core.vip.helper.LinkTextHelper;
import StringTable.common.util.Throttle;
import StringTable.common.util.SafeToast;
import com.gyf.immersionbar.ImmersionBar;
import app.core.vip.adapter.GoodsAdapter;

import sdk.base.app.AppContext;
import app.cloud.config.SyncApi;

import com.tortevia.wallpaperaccts.R;
import com.brilaria.lazyprofit.bean.GoodsExtra;
import com.brilaria.lazyprofit.bean.VipGoods;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GoodsDetailFragment extends BaseFragment implements GoodsView {
    /**
     * Preference file and key for the stored remaining count: onInitView seeds it, tryBuy checks
     * it and updateVisibility displays it, each reading -1 when nothing is stored.
     */
    public static final String PREFS_NAME;
    public static final String goodsSaveKey;

    static {
        StringDecoder.decode("");
        PREFS_NAME = StringDecoder.decode("");
        goodsSaveKey = StringDecoder.decode("");
    }

    /**
     * Starts true and is flipped by onSoundToggleClick, which then sets the player volume and icon
     * from the new value.
     */
    public boolean muted = true;
    /**
     * LazyKt.lazy builds this ChoiceAdapter once, on the first getThumbnailHolder call. It backs
     * the grid, and startPurchase uses its selected item's type for goods without a bound id.
     */
    public final Lazy thumbnailHolder = LazyKt.lazy(ThumbnailHolderFactory.INSTANCE);
    /**
     * Built once, on the first getAdapter call; this GoodsAdapter backs the horizontal list and
     * holds the selection read by startPurchase and onBuyClick.
     */
    public final Lazy adapterLazy = LazyKt.lazy(new AdapterFactory());

    /**
     * The view fields are filled by findView in onInitView and are null before it, which is why
     * their uses are null-checked.
     */
    public View emptyView;
    public RecyclerView gridList;
    public RecyclerView horizontalList;
    public TextView titleText;
    public View loadingView;
    public View checkoutButton;
    public View couponPanel;
    public TextView emptyText;
    public View buyButton;
    public ImageView collapseIcon;
    public ImageView expandIcon;
    public LottieAnimationView loadingAnimation;
    public ViewGroup overlayContainer;
    public ViewGroup loadingContainer;
    public TextView agreementText;
    public ImageView backButton;
    public TextView infoText;
    public StyledPlayerView playerView;
    public ExoPlayer player;
    public ImageView videoCover;
    public TextView footerText;
    public ImageView closeButton;
    public ImageView nextButton;
    public ImageView soundToggle;

    /**
     * Chooses the video layout, the status bar styling, the player, the adapter's alternate layout
     * and a tracking label.
     */
    public boolean immersive;
    /**
     * When false, showSelectionDialog calls onCancel instead of opening the dialog.
     */
    public boolean loggedIn;
    /**
     * Together with a positive coupon count from RemoteConfig, it switches updateVisibility to the
     * checkout and coupon views.
     */
    public boolean hasRemaining;
    /**
     * onCreate passes this to the presenter as its user id, and it is sent with each tracked
     * event.
     */
    public String videoUrl;
    public String source;
    /**
     * Created in onCreate and null before then; until it exists, loading, purchase requests and
     * the back checks skip the presenter.
     */
    public VipEquityPresenter goodsViewModel;
    /**
     * The dialog last opened by showSelectionDialog. handleBackPress checks it so it does not open
     * another while this one shows, and onDestroy drops it.
     */
    public VipBuyDialog goodsDialog;
    /**
     * Called to close the page in these cases: back while the presenter is checking or forever, no
     * login, no matching dialog item, a dismissed dialog, or the presenter's login callback.
     */
    public Function0<Unit> onCancel;
    /**
     * Run by tryBuy only when the stored remaining count is above zero.
     */
    public Function0<Unit> purchaseCallback;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public GoodsDetailFragment() {}

    public final GoodsAdapter getAdapter() {
        return (GoodsAdapter) adapterLazy.getValue();
    }

    /**
     * An inner class, so the GoodsBindAction it hands to the adapter holds this fragment and can
     * reach its views.
     */
    private final class AdapterFactory extends Lambda<GoodsAdapter> implements Function0<GoodsAdapter> {
        @Override
        public final GoodsAdapter invoke() {
            return new GoodsAdapter(new GoodsBindAction(GoodsDetailFragment.this));
        }

        AdapterFactory() {
            super(0);
        }
    }

    /**
     * Static accessors used by GoodsBindAction and the nested listeners. Each returns the field as
     * it stands, so it is null before onCreate or onInitView has filled it.
     */
    public static final GoodsAdapter getAdapterOf(GoodsDetailFragment fragment) {
        return fragment.getAdapter();
    }

    public static final TextView titleOf(GoodsDetailFragment fragment) {
        return fragment.titleText;
    }

    public static final ImageView videoCoverOf(GoodsDetailFragment fragment) {
        return fragment.videoCover;
    }

    public static final RecyclerView getGridOf(GoodsDetailFragment fragment) {
        return fragment.gridList;
    }

    public static final VipEquityPresenter goodsViewModelOf(GoodsDetailFragment fragment) {
        return fragment.goodsViewModel;
    }

    public static final View emptyViewOf(GoodsDetailFragment fragment) {
        return fragment.emptyView;
    }

    /**
     * While the presenter is checking or reports forever, the page closes through onCancel.
     * Otherwise, including when there is no presenter, the selection dialog opens without the
     * goodsDialog check that handleBackPress makes.
     */
    public static final void immersiveBackClick(GoodsDetailFragment fragment, View view) {
        VipEquityPresenter model = fragment.goodsViewModel;
        if (model != null) {
            if (model.isVipChecking()) {
                Function0<Unit> onCancel = fragment.getOnCancel();
                if (onCancel != null) {
                    onCancel.invoke();
                }
                return;
            }

            if (model.isForever()) {
                Function0<Unit> onCancel = fragment.getOnCancel();
                if (onCancel != null) {
                    onCancel.invoke();
                }
                return;
            }
        }
        fragment.showSelectionDialog();
    }

    /**
     * Each click handler returns early unless Throttle.checkDefaultInterval passes. The checkout
     * button and loadingView both start a purchase.
     */
    public static final void onCheckoutClick(GoodsDetailFragment fragment, View view) {
        if (!Throttle.checkDefaultInterval()) {
            return;
        }
        fragment.startPurchase();
    }

    /**
     * agreementText and overlayContainer both toggle the icon pair, and startPurchase only
     * proceeds while expandIcon is the visible one.
     */
    public static final void onFilterClick(GoodsDetailFragment fragment, View view) {
        if (!Throttle.checkDefaultInterval()) {
            return;
        }
        fragment.toggleExpand();
    }

    public static final void onPurchaseClick(GoodsDetailFragment fragment, View view) {
        if (!Throttle.checkDefaultInterval()) {
            return;
        }
        fragment.startPurchase();
    }

    /**
     * Opens a PatchLogger dialog with the selected goods id, or null when nothing is selected, and
     * the presenter's full list, or null when there is no presenter.
     */
    public static final void onBuyClick(GoodsDetailFragment fragment, View view) {
        if (!Throttle.checkDefaultInterval()) {
            return;
        }
        Context context = view.getContext();
        PatchLogger dialog = new PatchLogger(context);
        VipGoods goods = fragment.getAdapter().getSelectedGoods();
        String goodsId = goods == null ? null : goods.getGoodsId();
        VipEquityPresenter model = fragment.goodsViewModel;
        dialog.setData(goodsId, model != null ? model.getGoodsList() : null);
        DialogUtils.show(dialog);
    }

    public static final void onExpandClick(GoodsDetailFragment fragment, View view) {
        if (!Throttle.checkDefaultInterval()) {
            return;
        }
        fragment.toggleExpand();
    }

    public static final void onCouponClick(GoodsDetailFragment fragment, View view) {
        if (!Throttle.checkDefaultInterval()) {
            return;
        }
        fragment.tryBuy();
    }

    /**
     * Retry from the error state: hides the loadingContainer that updateVisibility(false) showed,
     * then reloads the goods in the same order as refreshAll.
     */
    public static final void onMoreInfoClick(GoodsDetailFragment fragment, View view) {
        if (!Throttle.checkDefaultInterval()) {
            return;
        }
        ViewGroup container = fragment.loadingContainer;
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        fragment.reloadGoods();
        fragment.loadGoods();
    }

    /**
     * Each tap flips muted and then sets both the volume and the icon from the new value.
     */
    public static final void onSoundToggleClick(GoodsDetailFragment fragment, View view) {
        if (!Throttle.checkDefaultInterval()) {
            return;
        }
        fragment.muted = !fragment.muted;
        if (fragment.muted) {
            Player player = fragment.player;
            if (player != null) {
                player.setVolume(0.3F);
            }
            ImageView sound = fragment.soundToggle;
            if (sound != null) {
                sound.setImageResource(R.drawable.p4);
            }
        } else {
            Player player = fragment.player;
            if (player != null) {
                player.setVolume(0.0F);
            }
            ImageView sound = fragment.soundToggle;
            if (sound != null) {
                sound.setImageResource(R.drawable.ob);
            }
        }
    }

    /**
     * Keeps only goods whose extra position equals a decoded constant, in input order, and submits
     * them to the horizontal list. Emptiness is tested on the unfiltered input, so when nothing
     * matches, the adapter gets an empty list while the content views are still shown.
     */
    @Override
    public void showGoods(List<VipGoods> goods) {
        if (!goods.isEmpty()) {
            List<VipGoods> goodsList = new ArrayList<>();

            Iterator<VipGoods> iterator = goods.iterator();
            while (iterator.hasNext()) {
                VipGoods vipGoods = iterator.next();
                GoodsExtra extra = vipGoods.getExtra();
                boolean valid = Intrinsics.areEqual(extra == null ? null : extra.getPosition(), StringDecoder.decode(""));
                if (valid) {
                    goodsList.add(vipGoods);
                }
            }

            getAdapter().submitGoods(goodsList);
            updateVisibility(true);
        } else {
            updateVisibility(false);
        }
    }

    @Override
    public void showEmpty() {}

    @Override
    public void showError() {
        // An error uses the same state as an empty result: the content hides and loadingContainer
        // appears, and tapping infoText retries.
        updateVisibility(false);
    }

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}

    @Override
    public void onPayFail() {
        hideLoading();
    }

    /**
     * Resets the presenter before asking it to load, the same pair onMoreInfoClick runs; onCreate
     * calls this once.
     */
    public final void refreshAll() {
        reloadGoods();
        loadGoods();
    }

    /**
     * A stored -1 (never seeded) and a stored 0 both show the R.string.ao toast and stop, while a
     * seeded 3 lets purchaseCallback run. This method reads the count but never changes it.
     */
    public final void tryBuy() {
        if (PrefsHelper.getInt(PREFS_NAME, AppContext.getContext(), goodsSaveKey, -1) <= 0) {
            SafeToast.showShortRes(getContext(), R.string.ao);
            return;
        }

        Function0<Unit> callback = purchaseCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    public final void setPurchaseCallback(Function0<Unit> onBuy) {
        purchaseCallback = onBuy;
    }

    /**
     * true shows the goods content and false the loadingContainer error state. The presenter's
     * checking flag is set to true for the error state and false for content, so a back press
     * during an error closes the page through onCancel.
     */
    public final void updateVisibility(boolean z) {
        if (!z) {
            if (loadingContainer != null) {
                loadingContainer.setVisibility(View.VISIBLE);
            }
            if (footerText != null) {
                footerText.setVisibility(View.INVISIBLE);
            }
            if (closeButton != null) {
                closeButton.setVisibility(View.GONE);
            }
            if (nextButton != null) {
                nextButton.setVisibility(View.GONE);
            }
            if (horizontalList != null) {
                horizontalList.setVisibility(View.INVISIBLE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.INVISIBLE);
            }

            VipEquityPresenter model = goodsViewModel;
            if (model != null) {
                model.setVipChecking(true);
            }

            if (overlayContainer != null) {
                overlayContainer.setVisibility(View.INVISIBLE);
            }
        } else {
            if (loadingContainer != null) {
                loadingContainer.setVisibility(View.GONE);
            }
            if (horizontalList != null) {
                horizontalList.setVisibility(View.VISIBLE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }

            // Coupon mode replaces loadingView with the checkout button and coupon panel,
            // overriding the VISIBLE set just above.
            if (hasRemaining && RemoteConfig.getCouponCount() > 0) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (checkoutButton != null) {
                    checkoutButton.setVisibility(View.VISIBLE);
                }
                if (couponPanel != null) {
                    couponPanel.setVisibility(View.VISIBLE);
                }

                // The stored count fills the R.string.no template, so a stored 3 shows as 3, and
                // an unseeded preference shows -1.
                int remainingGoods = PrefsHelper.getInt(PREFS_NAME, AppContext.getContext(), goodsSaveKey, -1);
                if (emptyText != null) {
                    String template = getString(R.string.no);
                    String text = String.format(template, Arrays.copyOf(new Object[]{Integer.valueOf(remainingGoods)}, 1));
                    emptyText.setText(text);
                }
            } else {
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                if (checkoutButton != null) {
                    checkoutButton.setVisibility(View.GONE);
                }
                if (couponPanel != null) {
                    couponPanel.setVisibility(View.GONE);
                }
            }

            VipEquityPresenter model = goodsViewModel;
            if (model != null) {
                model.setVipChecking(false);
            }

            if (overlayContainer != null) {
                overlayContainer.setVisibility(View.VISIBLE);
            }
            if (footerText != null) {
                footerText.setVisibility(View.VISIBLE);
            }
            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
            }
            if (nextButton != null) {
                nextButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The two link texts and the two spans are added in the same order: R.string.o9 with the
     * refund screen, then R.string.j6 with LinkTextHelper. The color is set only in immersive mode
     * and is null otherwise.
     */
    public final void setupAgreementLinks(TextView text) {
        Integer color = null;
        if (immersive) {
            color = Integer.valueOf(R.color.bo);
        }

        SpanHelper spanHelper = SpanHelper.INSTANCE;
        List<Integer> linkTexts = new ArrayList<>();
        linkTexts.add(Integer.valueOf(R.string.o9));
        linkTexts.add(Integer.valueOf(R.string.j6));

        List<ClickableSpan> spans = new ArrayList<>();
        spans.add(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (!Throttle.checkDefaultInterval()) {
                    return;
                }
                // Opens RefundApplyActivity with two string extras, the first carrying the
                // R.string.g4 text.
                Intent intent = new Intent(GoodsDetailFragment.this.getContext(), RefundApplyActivity.class);
                intent.putExtra(StringDecoder.decode(""),
                        GoodsDetailFragment.this.getString(R.string.g4));
                intent.putExtra(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                GoodsDetailFragment.this.startActivity(intent);
            }
        });
        spans.add(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (!Throttle.checkDefaultInterval()) {
                    return;
                }
                LinkTextHelper.openLink(GoodsDetailFragment.this.getContext(),
                        GoodsDetailFragment.this.getString(R.string.j6),
                        StringDecoder.decode(""));
            }
        });
        spanHelper.setClickableText(text, R.string.of, linkTexts, spans, color);
    }

    /**
     * Stops with the R.string.i5 toast unless expandIcon is visible, and does nothing when no
     * goods item is selected. Goods without a bound id take their type from the grid's selected
     * item, and goods with one use the fixed type 52. The channel is set on the presenter before
     * requestPurchase is sent.
     */
    public final void startPurchase() {
        boolean hasExpand = expandIcon != null && expandIcon.getVisibility() == View.VISIBLE;
        if (!hasExpand) {
            SafeToast.showShortRes(getContext(), R.string.i5);
            return;
        }

        VipGoods goods = getAdapter().getSelectedGoods();

        if (goods != null) {
            getThumbnailHolder().getSelectedItem().getType();

            GoodsExtra extra = goods.getExtra();
            CharSequence bindGoodsId = extra == null ? null : extra.getBindGoodsId();
            boolean bindIsEmpty = bindGoodsId == null || bindGoodsId.length() == 0;

            int type;
            if (bindIsEmpty) {
                type = getThumbnailHolder().getSelectedItem().getType();
            } else {
                type = 52;
            }

            VipEquityPresenter model = goodsViewModel;
            if (model != null) {
                model.setChannel(StringDecoder.decode(""));
            }

            VipEquityPresenter model2 = goodsViewModel;
            if (model2 != null) {
                model2.requestPurchase(type, goods.getGoodsId());
            }

            // the price stays 0 when it cannot be parsed
            double price = 0.0;
            try {
                price = Double.parseDouble(goods.getPrice());
            } catch (Throwable th) {
            }

            // The tracked click carries the video url, an immersive-dependent label, a value read
            // from SyncApi, the source, a label chosen by type 52, the goods id and the parsed
            // price.
            String videoUrl = getVideoUrl();
            String initializerParam2 = SyncApi.INSTANCE.getString(StringDecoder.decode(""), StringDecoder.decode(""));

            EventTracker.trackClick(
                    StringDecoder.decode(""),
                    null,
                    null,
                    null,
                    videoUrl,
                    StringDecoder.decode(isImmersive() ? "" : ""),
                    StringDecoder.decode(""),
                    null,
                    null,
                    initializerParam2,
                    null,
                    getSource(),
                    StringDecoder.decode(type == 52 ? "" : ""),
                    goods.getGoodsId(),
                    price
            );
        }
    }

    public final Function0<Unit> getOnCancel() {
        return onCancel;
    }

    public final void setOnCancel(Function0<Unit> onCancel) {
        this.onCancel = onCancel;
    }

    /**
     * Asks the presenter to load, passing false and null; it does nothing before onCreate has
     * created the presenter.
     */
    public final void loadGoods() {
        VipEquityPresenter model = goodsViewModel;
        if (model != null) {
            model.loadGoods(false, null);
        }
    }

    public final void reloadGoods() {
        VipEquityPresenter model = goodsViewModel;
        if (model != null) {
            model.reload();
        }
    }

    /**
     * Opens VipBuyDialog only for a logged-in user who has a context and a loaded goods list. The
     * dialog starts on the first goods whose position equals a decoded constant. Without login, or
     * without such an item, it calls onCancel; without a context or list it just returns.
     */
    public final void showSelectionDialog() {
        if (!loggedIn) {
            Function0<Unit> onCancel = this.onCancel;
            if (onCancel != null) {
                onCancel.invoke();
            }
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        VipEquityPresenter model = goodsViewModel;
        List<VipGoods> goodsList = model == null ? null : model.getGoodsList();
        if (goodsList == null) {
            return;
        }

        VipGoods selectedGoods = null;

        Iterator<VipGoods> it = goodsList.iterator();
        while (it.hasNext()) {
            VipGoods goods = it.next();
            GoodsExtra extra = goods.getExtra();
            String position = extra == null ? null : extra.getPosition();
            boolean isPosition0 = Intrinsics.areEqual(position, StringDecoder.decode(""));
            if (isPosition0) {
                selectedGoods = goods;
                break;
            }
        }

        if (selectedGoods == null) {
            Function0<Unit> onCancel = getOnCancel();
            if (onCancel != null) {
                onCancel.invoke();
            }
            return;
        }

        VipBuyDialog dialog = VipBuyDialog.companion.create(context, selectedGoods, goodsList);

        // Handles a payment choice from the dialog, given as goods id, type and price: it sets the
        // channel, requests the purchase and tracks the click the same way startPurchase does.
        final class PayListener extends Lambda implements Function3 {
            @Override
            public Object invoke(Object a, Object b, Object c) {
                onPay((String) a, ((Number) b).intValue(), ((Number) c).doubleValue());
                return Unit.INSTANCE;
            }

            public final void onPay(String str, int i, double d) {
                VipEquityPresenter model = goodsViewModelOf(GoodsDetailFragment.this);
                if (model != null) {
                    model.setChannel(StringDecoder.decode(""));
                }
                VipEquityPresenter model2 = goodsViewModelOf(GoodsDetailFragment.this);
                if (model2 != null) {
                    model2.requestPurchase(i, str);
                }

                String videoUrl = getVideoUrl();
                String param = SyncApi.INSTANCE.getString(StringDecoder.decode(""), StringDecoder.decode(""));

                EventTracker.trackClick(
                        StringDecoder.decode(""),
                        null,
                        null,
                        null,
                        videoUrl,
                        StringDecoder.decode(isImmersive() ? "" : ""),
                        StringDecoder.decode(""),
                        null,
                        null,
                        param,
                        null,
                        getSource(),
                        StringDecoder.decode(i == 52 ? "" : ""),
                        str,
                        d
                );
            }

            PayListener() {
                super(3);
            }
        }

        dialog.setOnPaySelected(new PayListener());

        // Any dismissal of the dialog closes the page through onCancel.
        final class DismissListener extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                Function0<Unit> onCancel = getOnCancel();
                if (onCancel != null) {
                    onCancel.invoke();
                }
            }

            DismissListener() {
                super(0);
            }
        }
        dialog.setOnDismiss(new DismissListener());

        // The dialog is stored before show so handleBackPress can see it showing and not open a
        // second one.
        setGoodsDialog(dialog);
        DialogUtils.show(getGoodsDialog());

        String videoUrl = getVideoUrl();
        String param = SyncApi.INSTANCE.getString(StringDecoder.decode(""), StringDecoder.decode(""));

        // Records that the selection dialog was shown, with the same context values as the click
        // events.
        EventTracker.trackShow(
                StringDecoder.decode(""),
                null,
                null,
                null,
                null,
                videoUrl,
                StringDecoder.decode(isImmersive() ? "" : ""),
                StringDecoder.decode(""),
                null,
                null,
                param,
                null,
                getSource()
        );
    }

    /**
     * Swaps which of collapseIcon and expandIcon is visible, and changes nothing when there is no
     * collapseIcon. The visible expandIcon is the condition startPurchase checks.
     */
    public final void toggleExpand() {
        if (collapseIcon != null) {
            boolean visible = collapseIcon.getVisibility() == View.VISIBLE;
            if (visible) {
                collapseIcon.setVisibility(View.GONE);
                if (expandIcon != null) {
                    expandIcon.setVisibility(View.VISIBLE);
                }
            } else {
                collapseIcon.setVisibility(View.VISIBLE);
                if (expandIcon != null) {
                    expandIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    public final ChoiceAdapter getThumbnailHolder() {
        return (ChoiceAdapter) thumbnailHolder.getValue();
    }

    /**
     * Same exits as immersiveBackClick, but while goodsDialog is showing it does nothing and
     * leaves the dialog open.
     */
    public final void handleBackPress() {
        VipEquityPresenter model = goodsViewModel;
        if (model != null) {
            if (model.isVipChecking()) {
                Function0<Unit> onCancel = getOnCancel();
                if (onCancel != null) {
                    onCancel.invoke();
                }
                return;
            }

            if (model.isForever()) {
                Function0<Unit> onCancel = getOnCancel();
                if (onCancel != null) {
                    onCancel.invoke();
                }
                return;
            }
        }

        Dialog dialog = goodsDialog;
        boolean isShowing = dialog == null ? false : dialog.isShowing();
        if (!isShowing) {
            showSelectionDialog();
        }
    }

    /**
     * These setters fill fields that onCreate and onInitView read once, so a value set after those
     * have run no longer changes the presenter setup or the layout.
     */
    public final void setVideoUrl(String url) {
        videoUrl = url;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final void setSource(String param) {
        source = param;
    }

    public final void setLoggedIn(boolean param) {
        loggedIn = param;
    }

    public final VipBuyDialog getGoodsDialog() {
        return goodsDialog;
    }

    public final void setGoodsDialog(VipBuyDialog param) {
        goodsDialog = param;
    }

    public final void setImmersive(boolean param) {
        immersive = param;
    }

    public final void setHasRemaining(boolean param) {
        hasRemaining = param;
    }

    /** The level ids and the default level VipBuyActivity opens the page with; kept for the page. */
    public app.LevelProvider levelProvider;
    public int level;

    public final void setLevelProvider(app.LevelProvider provider) {
        levelProvider = provider;
    }

    public final void setLevel(int param) {
        level = param;
    }

    public final boolean isImmersive() {
        return immersive;
    }

    public final String getSource() {
        return source;
    }

    /**
     * Creates the ExoPlayer kept in player, which onPause, onResume and the sound toggle use, for
     * a media URI built from a decoded prefix and the app package name. The view stays hidden
     * behind videoCover until the listener reacts.
     */
    public final void setupPlayer(StyledPlayerView playerView) {
        StyledPlayerView view = playerView;

        String uri = StringDecoder.decode("") + playerView.getContext().getPackageName() + "";
        Uri parse = Uri.parse(uri);
        MediaItem item = MediaItem.fromUri(parse);

        Context context = playerView.getContext();
        ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
        player = builder.build();

        StyledPlayerView view2 = playerView;
        view2.setUseController(false);

        if (view2 != null) {
            view2.setVisibility(View.INVISIBLE);
        }
        if (videoCover != null) {
            videoCover.setVisibility(View.VISIBLE);
        }

        Player player = this.player;
        if (player != null) {
            // The view holds the same player, so onDestroy can release it through
            // playerView.getPlayer().
            view.setPlayer(player);

            MediaItem mediaItem = item;
            player.setMediaItem(mediaItem);

            // shows the video and hides the cover once playback is ready
            class PlaybackListener implements Player.Listener {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if (state == 3) {
                        StyledPlayerView view = playerView;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                        ImageView cover = videoCoverOf(GoodsDetailFragment.this);
                        if (cover != null) {
                            cover.setVisibility(View.GONE);
                        }
                    }
                }
            }

            PlaybackListener listener = new PlaybackListener();
            player.addListener(listener);

            // Player configuration
            player.setRepeatMode(2);
            player.setVolume(0.3f);

            // prepare moves the player out of idle so play can start, and onResume repeats both
            // after onPause has stopped it.
            player.prepare();
            player.play();
        }
    }

    /**
     * Picks the layout, binds the views, attaches adapters and click listeners, sets the footer,
     * and then either starts the video player or runs the Lottie animation and seeds the count.
     */
    @Override
    public void onInitView(Bundle bundle) {
        super.onInitView(bundle);
        // In immersive mode the status bar gets color R.color.lb with a dark font before the video
        // layout is set.
        if (immersive) {
            Activity act = getActivity();
            if (act != null) {
                Window window = act.getWindow();
                if (window != null) {
                    Context ctx = window.getContext();
                    int color = ContextCompat.getColor(ctx, R.color.lb);
                    window.setStatusBarColor(color);

                    ImmersionBar statusBar = ImmersionBar.with(this);
                    statusBar.statusBarDarkFont(true);
                    statusBar.init();
                }
            }
            setContentLayout(2131558562); // R.layout.vip_page_video
        } else {
            setContentLayout(R.layout.dp);
        }

        // Passes the mode to the adapter before it is attached to the horizontal list.
        getAdapter().setAltLayout(immersive);

        gridList = (RecyclerView) findView(R.id.yn);
        horizontalList = (RecyclerView) findView(R.id.yo);
        emptyView = findView(R.id.a99);
        titleText = (TextView) findView(R.id.a5a);
        loadingView = findView(R.id.a4y);
        checkoutButton = findView(R.id.a4z);
        couponPanel = findView(R.id.a50);
        emptyText = (TextView) findView(R.id.a51);
        buyButton = findView(R.id.no);
        collapseIcon = (ImageView) findView(R.id.o2);
        expandIcon = (ImageView) findView(R.id.o3);
        overlayContainer = (ViewGroup) findView(R.id.be);
        loadingContainer = (ViewGroup) findView(R.id.qk);
        backButton = (ImageView) findView(R.id.ef);
        agreementText = (TextView) findView(R.id.a5t);
        loadingAnimation = (LottieAnimationView) findView(R.id.r2);
        infoText = (TextView) findView(R.id.a5k);
        playerView = (StyledPlayerView) findView(R.id.a7r);
        videoCover = (ImageView) findView(R.id.a7q);
        footerText = (TextView) findView(R.id.bh);
        closeButton = (ImageView) findView(R.id.ok);
        nextButton = (ImageView) findView(R.id.nn);
        soundToggle = (ImageView) findView(R.id.a0n);


        RecyclerView grid = gridList;
        if (grid != null) {
            // Two-column grid fed by the ChoiceAdapter whose selection supplies the purchase type.
            GridLayoutManager gridLay = new GridLayoutManager(getContext(), 2);
            grid.setLayoutManager(gridLay);
            grid.setAdapter(getThumbnailHolder());
        }

        RecyclerView horizontal = horizontalList;
        if (horizontal != null) {
            Context ctx = requireContext();
            LinearLayoutManager rollLay = new LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false);
            horizontal.setLayoutManager(rollLay);
            horizontal.setAdapter(getAdapter());
            // The first item gets 15dp left and 5dp right, the last gets 5dp left and 15dp right,
            // and the others get 7.5dp on each side. With four items the gaps are 12.5, 15 and
            // 12.5dp; with two items the gap is 10dp; a single item follows the first-item rule.
            horizontal.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int pos = parent.getChildAdapterPosition(view);

                    if (pos == 0) {
                        Context context = horizontal.getContext();
                        float dp15 = 15f;
                        outRect.left = DensityUtil.dp2px(context, dp15);

                        Context context2 = horizontal.getContext();
                        float dp5 = 5f;
                        outRect.right = DensityUtil.dp2px(context2, dp5);
                        return;
                    }

                    // The last position is recomputed from the adapter's current item count on
                    // each call, so it follows submitted lists.
                    int last = getAdapterOf(GoodsDetailFragment.this).getItemCount() - 1;
                    if (pos == last) {
                        Context context = horizontal.getContext();
                        float dp5 = 5f;
                        outRect.left = DensityUtil.dp2px(context, dp5);

                        Context context2 = horizontal.getContext();
                        float dp15 = 15f;
                        outRect.right = DensityUtil.dp2px(context2, dp15);
                    } else {
                        float val = 7.5f;
                        outRect.left = DensityUtil.dp2px(horizontal.getContext(), val);
                        outRect.right = DensityUtil.dp2px(horizontal.getContext(), val);
                    }
                }
            });
        }


        View buy = buyButton;
        if (buy != null) {
            buy.setOnClickListener((view) -> {
                onBuyClick(GoodsDetailFragment.this, view);
            });
        }

        View load = loadingView;
        if (load != null) {
            load.setOnClickListener((view) -> {
                onPurchaseClick(GoodsDetailFragment.this, view);
            });
        }

        View checkout = checkoutButton;
        if (checkout != null) {
            checkout.setOnClickListener((view) -> {
                onCheckoutClick(GoodsDetailFragment.this, view);
            });
        }

        View coupon = couponPanel;
        if (coupon != null) {
            coupon.setOnClickListener((view) -> {
                onCouponClick(GoodsDetailFragment.this, view);
            });
        }

        ViewGroup overlay = overlayContainer;
        if (overlay != null) {
            overlay.setOnClickListener((view) -> {
                onExpandClick(GoodsDetailFragment.this, view);
            });
        }


        // agreementText toggles the icon pair when tapped, and setupAgreementLinks below also
        // gives it clickable link spans.
        TextView agree = agreementText;
        if (agree != null) {
            agree.setOnClickListener((view) -> {
                onFilterClick(GoodsDetailFragment.this, view);
            });
        }

        ImageView back = backButton;
        if (back != null) {
            back.setOnClickListener((view) -> {
                immersiveBackClick(GoodsDetailFragment.this, view);
            });
        }

        TextView agreementTextV = agreementText;
        if (agreementTextV != null) {
            setupAgreementLinks(agreementTextV);
        }
        TextView info = infoText;
        if (info != null) {
            info.setOnClickListener((view) -> {
                onMoreInfoClick(GoodsDetailFragment.this, view);
            });
        }

        TextView agreeV = agreementText;
        if (agreeV != null) {
            // The selected state comes from RemoteConfig.isAgreementChecked, apart from which icon
            // toggleExpand shows.
            agreeV.setSelected(RemoteConfig.isAgreementChecked());
        }


        ImmersionBar.setTitleBar(this, findView(R.id.a1p));

        // RemoteConfig supplies the footer text, with a resource for each mode passed in; a null
        // result leaves the layout's own text.
        String footer;
        if (immersive) {
            footer = RemoteConfig.getImmersiveFooterText(R.string.e_);
        } else {
            footer = RemoteConfig.getFooterText(R.string.lr);
        }

        if (footer != null) {
            TextView footerV = footerText;
            if (footerV != null) {
                footerV.setText(footer);
            }
        }

        if (immersive) {
            StyledPlayerView player = playerView;
            if (player != null) {
                setupPlayer(player);
            }

            ImageView sound = soundToggle;
            if (sound != null) {
                sound.setOnClickListener((view) -> {
                    onSoundToggleClick(GoodsDetailFragment.this, view);
                });
            }
        } else {
            LottieAnimationView anim = loadingAnimation;
            if (anim != null) {
                String animFolder = StringDecoder.decode("");
                anim.setImageAssetsFolder(animFolder);

                int animId = R.raw.d;
                anim.setAnimation(animId);

                boolean resumed = anim.isAnimating();
                if (!resumed) {
                    anim.playAnimation();
                }
            }


            // Seeds the remaining count once: when the coupon count is positive and nothing is
            // stored yet (-1), the coupon count is saved. A first visit with 3 stores 3, and later
            // visits keep the stored value. This seeding runs only in the non-immersive branch.
            int val = RemoteConfig.getCouponCount();
            if (val > 0) {
                int remaining = PrefsHelper.getInt(PREFS_NAME, AppContext.getContext(), goodsSaveKey, -1);
                if (remaining == -1) {
                    PrefsHelper.putInt(PREFS_NAME, AppContext.getContext(), goodsSaveKey, val);
                }
            }
        }
    }

    /**
     * Creates and registers the presenter before any view exists, configures it from videoUrl,
     * source and immersive, then tracks the page show and starts loading. updateVisibility
     * null-checks its views, so a result that arrives before onInitView only changes the
     * presenter's checking flag there.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        VipEquityPresenter model = new VipEquityPresenter();
        addPresenter(model);

        final class CancelAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                Function0<Unit> onCancel = GoodsDetailFragment.this.getOnCancel();
                if (onCancel != null) {
                    onCancel.invoke();
                }
            }

            CancelAction() {
                super(0);
            }
        }
        // The presenter's login callback closes the page through onCancel.
        model.setLoginCallback(new CancelAction());
        model.setUserId(getVideoUrl());
        model.setLoginSource(getSource());
        model.setRenewEnabled(isImmersive());
        model.setUserId(getVideoUrl());
        goodsViewModel = model;

        String param = SyncApi.INSTANCE.getString(StringDecoder.decode(""), StringDecoder.decode(""));
        String url = videoUrl;
        String mode = StringDecoder.decode(immersive ? "" : "");
        String from = source;
        EventTracker.trackShow(StringDecoder.decode(""), null, null, null, null, url,
                mode, StringDecoder.decode(""), null, null, param, null, from);
        refreshAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the dialog reference and releases the player through the view that holds it.
        goodsDialog = null;
        StyledPlayerView view = playerView;
        if (view != null) {
            Player player = view.getPlayer();
            if (player != null) {
                player.release();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Player player = this.player;
        if (player != null) {
            // stop leaves the player idle, which is why onResume prepares it before playing.
            player.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Player player = this.player;
        if (player != null) {
            player.prepare();
        }
        Player player1 = this.player;
        if (player1 != null) {
            player1.play();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties viewCache when the view is torn down.
        clearViewCache();
    }
}

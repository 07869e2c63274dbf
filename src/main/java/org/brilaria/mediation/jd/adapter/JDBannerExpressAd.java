/*
 * Adapts the JadBanner SDK's express banner to the mediation framework's custom network contract.
 * The outer class answers support and tag queries and initializes the SDK through JDInitHelper. On
 * each loadAd it creates a JDBannerExpressAdLoader and keeps it for destroy. The loader checks
 * init status, the placement id and a tracked Activity, then builds a JadBanner and reports
 * success only once the SDK renders a view. That view is wrapped in JDStaticBannerExpressAd, which
 * becomes the loader's listener delegate so that later exposure, click and dismiss events reach
 * the mediation layer.
 */
package org.brilaria.mediation.jd.adapter;

import mediation.sdk.core.type.AdType;
import mediation.sdk.core.type.AdStyle;
import sdk.ads.core.ad.crawler.AdCrawler;
import mediation.sdk.core.ad.common.ActivityTracker;
import sdk.analytics.core.util.common.KeyValuePair;
import mediation.sdk.core.ad.common.RequestInput;
import sdk.analytics.core.util.common.StrategyRequest;
import mediation.sdk.core.ad.loader.NativeViewHolder;
import mediation.sdk.core.ad.loader.AdLoadListener;
import ads.mediation.core.inland.control.AdWrapper;
import ads.mediation.core.inland.control.AdBaseModel;
import mediation.sdk.core.ad.loader.AdLoader;
import mediation.sdk.core.format.ErrorFormatter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import strings.codec.table.StringTable;

@SuppressLint("LongLogTag")
public class JDBannerExpressAd extends BaseCustomNetWork<AdBaseModel, AdLoadListener> {
    public static final String TAG = StringTable.get("");
    /**
     * Gates every log call in this file; with it false, no logging or price lookup runs.
     */
    public static boolean DEBUG = false;
    /**
     * Replaced on every loadAd call, so destroy only reaches the most recent loader.
     */
    public JDBannerExpressAdLoader jdBannerExpressAdLoader;


    /**
     * Relies on loadAd having run first, since the loader field is only assigned there.
     */
    @Override
    public void destroy() {
        jdBannerExpressAdLoader.destroy();
    }

    @Override
    public String getSourceParseTag() {
        if (DEBUG) Log.d(TAG, StringTable.get(""));
        return StringTable.get("");
    }

    @Override
    public String getSourceTag() {
        if (DEBUG) Log.d(TAG, StringTable.get(""));
        return StringTable.get("");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        if (DEBUG) Log.d(TAG, StringTable.get(""));
        JDInitHelper.init(context);
    }

    /**
     * Reports support by resolving an SDK class by name. Any Throwable during lookup, such as a
     * missing class or a linkage error, yields false rather than propagating.
     */
    @Override
    public boolean isSupport() {
        if (DEBUG) Log.d(TAG, StringTable.get(""));
        Class<?> jadBannerCls;
        try {
            jadBannerCls = Class.forName(StringTable.get(""));
            if (DEBUG) Log.d(TAG, StringTable.get("") + jadBannerCls);
        } catch (Throwable e) {
            if (DEBUG) Log.e(TAG, StringTable.get(""), e);
            return false;
        }
        return jadBannerCls != null;
    }

    /**
     * The source parse tag is passed to the loader as its sourceTypeTag, which prefixes SDK error
     * messages built by ErrorFormatter.
     */
    @Override
    public void loadAd(Context context, AdBaseModel adapterAdvanceModel, AdLoadListener adCompletion) {
        jdBannerExpressAdLoader = new JDBannerExpressAdLoader(context, adapterAdvanceModel, adCompletion, getSourceParseTag());
        jdBannerExpressAdLoader.load();
    }

    /**
     * Drives one banner request: onHulkAdLoad validates state, loadBannerAd talks to the SDK, and
     * the SDK callbacks end in succeed or fail.
     */
    public static class JDBannerExpressAdLoader extends AdLoader<View> {
        public JadBanner mJadBanner;
        /**
         * Null until onHulkAdSucceed runs, so exposure, click and dismiss events arriving before a
         * successful render are dropped.
         */
        public JadListener jadListenerDelegate;
        /**
         * May be null; it is only used as the tag argument to ErrorFormatter.format.
         */
        @Nullable
        public final String sourceTypeTag;

        public JDBannerExpressAdLoader(Context context, AdBaseModel adapterAdvanceModel,
                            AdLoadListener adCompletion, @Nullable String sourceTypeTag) {
            super(context, adapterAdvanceModel, adCompletion);
            this.sourceTypeTag = sourceTypeTag;
        }

        /**
         * Fails with NO_ACTIVITY unless ActivityTracker holds a live Activity. Only its presence
         * is checked; the banner itself is built with mContext.
         */
        private void loadBannerAd(String placementId) {
            if (DEBUG) Log.d(StringTable.get(""), StringTable.get("") + placementId);
            WeakReference<Activity> weakReference = ActivityTracker.getInstance().getActivity();
            if (weakReference == null || weakReference.get() == null) {
                StrategyRequest no_activity = StrategyRequest.NO_ACTIVITY;
                KeyValuePair errorInfo = new KeyValuePair(no_activity.code, no_activity.message);
                fail(errorInfo, errorInfo.second);
                return;
            }

            // The height is half the screen width, so a width of 1080 gives a 1080 by 540 banner.
            JadPlacementParams mPlacementParams = new JadPlacementParams.Builder()
                    .setPlacementId(placementId) //广告位id
                    .setSize(RequestInput.getScreenWidth(mContext), RequestInput.getScreenWidth(mContext) / 2f)//设置广告尺寸
                    .setCloseHide(false) //设置不显示广告关闭按钮
                    .build();
            // The anonymous listener owns the load outcome, while user-interaction callbacks are
            // forwarded to jadListenerDelegate once it is set.
            mJadBanner = new JadBanner(mContext, mPlacementParams, new JadListener() {
                @Override
                public void onAdLoadSuccess() {
                    if (DEBUG) Log.e(StringTable.get(""), StringTable.get(""));
                    // A successful load alone does not complete the request; completion waits for
                    // onAdRenderSuccess, and here only the price is read in debug builds.
                    if (mJadBanner != null && mJadBanner.getJadExtra() != null) {
                        if (DEBUG) {
                            int price = mJadBanner.getJadExtra().getPrice();
                            Log.e(StringTable.get(""), StringTable.get("") + price);
                        }
                    }
                }

                // Load and render failures both call fail, but with distinct StrategyRequest
                // codes, LOAD_FAILED versus RENDER_FAILED, and with the SDK's own code and message
                // embedded in the formatted text.
                @Override
                public void onAdLoadFailed(int code, String message) {
                    if (DEBUG) Log.e(StringTable.get(""), StringTable.get("") + code + StringTable.get("") + message + StringTable.get(""));
                    StrategyRequest load_failed = StrategyRequest.LOAD_FAILED;
                    KeyValuePair errorInfo = new KeyValuePair(load_failed.code, load_failed.message);
                    fail(errorInfo, ErrorFormatter.format(sourceTypeTag, StringTable.get("") + code + StringTable.get("") + message + StringTable.get("")));
                }

                // Only this callback supplies the View, so it is the single path that calls
                // succeed.
                @Override
                public void onAdRenderSuccess(View view) {
                    if (DEBUG) Log.e(StringTable.get(""), StringTable.get(""));
                    succeed(view);
                }

                @Override
                public void onAdRenderFailed(int code, String message) {
                    if (DEBUG) Log.e(StringTable.get(""), StringTable.get(""));
                    StrategyRequest render_failed = StrategyRequest.RENDER_FAILED;
                    KeyValuePair errorInfo = new KeyValuePair(render_failed.code, render_failed.message);
                    fail(errorInfo, ErrorFormatter.format(sourceTypeTag, StringTable.get("") + code + StringTable.get("") + message + StringTable.get("")));
                }

                @Override
                public void onAdExposure() {
                    if (DEBUG) Log.e(StringTable.get(""), StringTable.get(""));
                    if (null != jadListenerDelegate) {
                        jadListenerDelegate.onAdExposure();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (DEBUG) Log.e(StringTable.get(""), StringTable.get(""));
                    if (null != jadListenerDelegate) {
                        jadListenerDelegate.onAdClicked();
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (DEBUG) Log.e(StringTable.get(""), StringTable.get(""));
                    if (null != jadListenerDelegate) {
                        jadListenerDelegate.onAdDismissed();
                    }
                }
            });
            // The listener must be attached in the constructor above before loadAd starts, or
            // early callbacks would have nowhere to go.
            mJadBanner.loadAd();
        }

        /**
         * Nulling the field after destroying makes a second call a no-op.
         */
        @Override
        public void onHulkAdDestroy() {
            if (mJadBanner != null) {
                mJadBanner.destroy();
                mJadBanner = null;
            }
        }

        /**
         * Three outcomes, checked in order: an uninitialized SDK, an empty placement id, or a real
         * load.
         */
        @Override
        public void onHulkAdLoad() {
            if (!JDInitHelper.getInitStatus()) {
                // Initialization is kicked off but not awaited; this request still fails with
                // NOT_INITIALIZED, and a later load can succeed once init completes.
                JDInitHelper.init(mContext);
                StrategyRequest no_activity = StrategyRequest.NOT_INITIALIZED;
                KeyValuePair errorInfo = new KeyValuePair(no_activity.code, no_activity.message);
                fail(errorInfo, errorInfo.second);
            } else if (TextUtils.isEmpty(this.placementId)) {
                // TextUtils.isEmpty treats both null and an empty string as missing, so either
                // fails with EMPTY_PLACEMENT_ID before any SDK call.
                StrategyRequest empty_placement_id = StrategyRequest.EMPTY_PLACEMENT_ID;
                KeyValuePair errorInfo = new KeyValuePair(empty_placement_id.code, empty_placement_id.message);
                fail(errorInfo, errorInfo.second);
            } else {
                loadBannerAd(placementId);
            }
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.BANNER;
        }

        /**
         * Builds the wrapper around the rendered view and installs it as jadListenerDelegate,
         * linking the loader's SDK listener to the wrapper's notify methods.
         */
        @Override
        public AdWrapper<View> onHulkAdSucceed(View ad) {
            JDStaticBannerExpressAd staticBannerExpressAd = new JDStaticBannerExpressAd(mContext, this, mJadBanner, ad);
            jadListenerDelegate = staticBannerExpressAd;
            return staticBannerExpressAd;
        }

        @Override
        public boolean onHulkAdError(KeyValuePair error) {
            return false;
        }

    }

    /**
     * Holds the rendered banner view for display. Of the JadListener methods it implements, only
     * exposure, click and dismiss do anything.
     */
    public static class JDStaticBannerExpressAd extends AdWrapper<View> implements JadListener {
        public JadBanner mJadBanner;
        public Context mContext;
        public View mAdView;

        public JDStaticBannerExpressAd(Context context, AdLoader adLoader,
                                @NonNull JadBanner ad, @Nullable View adView) {
            super(context, adLoader, adView);
            mJadBanner = ad;
            mAdView = adView;
            mContext = context;
        }

        /**
         * 30 * 60 * 1000 evaluates to 1,800,000, which is thirty minutes when read as
         * milliseconds.
         */
        @Override
        public long getExpiredTime() {
            return 30 * 60 * 1000;
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // The supplier reads mJadBanner each time it is called, so after onDestroy clears the
            // field the crawler gets an absent Optional.
            return new AdvertiserCrawlers.JDBannerAdCrawler(() -> Optional.fromNullable(mJadBanner));
        }

        /**
         * Does nothing for a null object. Otherwise it builds metadata with a title and empty text
         * and URL fields, since the banner arrives as a ready-made view rather than as separate
         * assets.
         */
        @Override
        public void setContentNative(@Nullable View object) {
            if (object != null) {
                AdType adType = mBaseAdParameter.adType;
                // Falls back to AdType.DEFAULT when the request parameters carry no type.
                if (adType == null) {
                    adType = AdType.DEFAULT;
                }

                AdWrapper.Builder builder = new AdWrapper.Builder(this, mBaseAdParameter);
                builder.setCloseVisible(false);
                builder.setAutoLoad(true);
                builder.setAdType(adType);
                //广告数据
                builder.setTitle(StringTable.get(""));
                builder.setDescription("");
                builder.setIconUrl("");
                builder.setImageUrl("");
                builder.setActionText("");
                builder.build();
            }
        }

        /**
         * Places the banner into the holder's container, replacing whatever the container held
         * before.
         */
        @Override
        public void onPrepare(NativeViewHolder container, @Nullable List<View> views) {
            if (DEBUG) Log.d(StringTable.get(""), StringTable.get("") + Thread.currentThread().getName());
            // Runs before the null checks below, so the show notification fires even if no view
            // ends up attached.
            notifyCallShowAd();
            if (container == null || mAdView == null) {
                return;
            }
            if (container.container == null) {
                return;
            }
            // Hides the first child and removes the second, then makes the container visible
            // before the final swap.
            if (container.container.getChildAt(0) != null) {
                container.container.getChildAt(0).setVisibility(View.GONE);
            }
            if (container.container.getChildAt(1) != null) {
                container.container.removeViewAt(1);
            }
            if (container.container.getVisibility() != View.VISIBLE) {
                container.container.setVisibility(View.VISIBLE);
            }
            if (mAdView != null) {
                // Detaching from any previous parent must precede addView, because Android throws
                // IllegalStateException when adding a view that already has a parent.
                RequestInput.removeFromParent(mAdView);
                container.container.removeAllViews();
                container.container.addView(mAdView);
            }

        }

        /**
         * Clears references and the event listener only; the JadBanner itself is destroyed by the
         * loader's onHulkAdDestroy.
         */
        @Override
        public void onDestroy() {
            if (DEBUG) Log.d(StringTable.get(""), StringTable.get(""));
            mJadBanner = null;
            mAdView = null;
            mContext = null;
            setEventListener(null);
        }

        @Override
        public void showDislikeDialog() {
        }

        /**
         * These three callbacks are reached through the loader's jadListenerDelegate and map SDK
         * events onto the wrapper's notify methods.
         */
        @Override
        public void onAdClicked() {
            notifyAdClicked();
        }

        @Override
        public void onAdDismissed() {
            notifyAdDismissed();
        }

        @Override
        public void onAdExposure() {
            notifyAdImpressed();
        }

        /**
         * Left empty because load and render outcomes are handled by the loader's own anonymous
         * listener, not by this wrapper.
         */
        @Override
        public void onAdLoadSuccess() {

        }

        @Override
        public void onAdLoadFailed(int code, String message) {
        }

        @Override
        public void onAdRenderSuccess(View view) {
        }

        @Override
        public void onAdRenderFailed(int code, String message) {

        }
    }
}

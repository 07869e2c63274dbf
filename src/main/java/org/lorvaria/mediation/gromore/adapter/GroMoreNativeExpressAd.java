/*
 * Adapts unified native express ads from the msdk mediation SDK to the host framework's loader and
 * wrapper model. The outer network class answers identity and support queries, and its loadAd
 * hands each request to a fresh GroMoreNativeExpressAdLoader. The loader checks SDK config and
 * placement, builds a native slot for up to three ads, and turns the SDK callback into succeedList
 * or fail. Each returned GMNativeAd is wrapped by GroMoreStaticNativeExpressAd. That wrapper fills
 * display metadata, then in onPrepare attaches dislike, express and video listeners and calls
 * render. The rendered template view is placed into the holder's container when rendering
 * succeeds.
 */
package org.lorvaria.mediation.gromore.adapter;

import sdk.base.app.AppContext;
import sdk.core.internal.config.AdBlockingGate;
import mediation.sdk.core.ad.common.ActivityTracker;
import sdk.analytics.core.util.common.KeyValuePair;
import mediation.sdk.core.ad.common.RequestInput;
import sdk.analytics.core.util.common.StrategyRequest;
import ads.mediation.core.inland.control.AdBaseModel;
import mediation.sdk.core.ad.loader.AdLoader;
import mediation.sdk.core.ad.loader.AdLoadListener;
import mediation.sdk.core.ad.loader.NativeViewHolder;
import ads.mediation.core.inland.control.AdWrapper;
import mediation.sdk.core.format.ErrorFormatter;
import mediation.sdk.core.resolve.data.AdResolveData;
import sdk.core.internal.stats.EventParams;
import mediation.sdk.core.type.AdType;
import mediation.sdk.core.type.AdStyle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.lang.ref.WeakReference;
import java.util.List;

import strings.codec.table.StringTable;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.R;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

@SuppressLint("LongLogTag")
public class GroMoreNativeExpressAd extends BaseCustomNetWork<AdBaseModel, AdLoadListener> {

    /**
     * Mutable global switch; when true, the adapter, loader and wrapper add logging branches.
     */
    public static boolean DEBUG = false;
    /**
     * Tag for the outer class's own logs; the loader and wrapper log under tags fetched from the
     * string table at each call.
     */
    public static final String TAG = StringTable.get("");

    /**
     * Source identity reported to the framework, read from the string table on every call.
     */
    @Override
    public String getSourceTag() {
        if (DEBUG) {
            Log.d(TAG, StringTable.get(""));
        }
        return StringTable.get("");
    }

    /**
     * Parse tag; loadAd passes it to the loader as sourceTypeTag, which prefixes the formatted
     * failure messages.
     */
    @Override
    public String getSourceParseTag() {
        if (DEBUG) {
            Log.d(TAG, StringTable.get(""));
        }
        return StringTable.get("");
    }
    
    /**
     * Runs the base initialization first, then SDK initialization through GroMoreInitHelper with
     * the same context.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        if (DEBUG) {
            Log.d(TAG, StringTable.get(""));
        }
        GroMoreInitHelper.init(context);
    }

    /**
     * Support is decided only by whether Class.forName can load the class named by a table string.
     * Any Throwable, such as a missing class or a linkage error, leaves the reference null and so
     * yields false.
     */
    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringTable.get(""));
        }

        Class<?> clsSplashAdLoader = null;
        try {
            clsSplashAdLoader = Class.forName(StringTable.get(""));
            if (DEBUG) {
                Log.d(TAG, StringTable.get("") + clsSplashAdLoader);
            }
        } catch (Throwable e) {
            clsSplashAdLoader = null;
            if (DEBUG) {
                Log.e(TAG, StringTable.get(""), e);
            }
        }

        if (clsSplashAdLoader != null) {
            return true;
        }
        return false;
    }

    /**
     * A new loader is built for every request and load() is called right away; this adapter keeps
     * no reference to it.
     */
    @Override
    public void loadAd(Context context, AdBaseModel baseModel, AdLoadListener requestParams) {
        new GroMoreNativeExpressAdLoader(context, baseModel, requestParams, getSourceParseTag()).load();
    }

    @Override
    public void destroy() {

    }

    public static class GroMoreNativeExpressAdLoader extends AdLoader<GMNativeAd> {

        /**
         * Request object created anew on each loadNativeAd; the load callbacks read it for bidding
         * and load-info debug logs.
         */
        public GMUnifiedNativeAd mTTAdNative;
        /**
         * Null is allowed; it is passed straight to ErrorFormatter.format when a failure message
         * is built.
         */
        @Nullable
        public final String sourceTypeTag;

        public GroMoreNativeExpressAdLoader(Context context, AdBaseModel baseModel, AdLoadListener requestParams, @Nullable String sourceTypeTag) {
            super(context, baseModel, requestParams);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.EXPRESS;
        }

        /**
         * Checks run in order: SDK config first, then placement. Only when both pass is a request
         * issued.
         */
        @Override
        public void onHulkAdLoad() {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                // When config is not loaded, init is triggered only if it has not run yet, but
                // this request still fails. Nothing here retries once init completes.
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                } else {
                    if (DEBUG) {
                        Log.d(StringTable.get(""), StringTable.get(""));
                    }
                }
                KeyValuePair error = new KeyValuePair(StrategyRequest.CONFIG_NOT_LOADED.code, StrategyRequest.CONFIG_NOT_LOADED.message);
                // The error code doubles as the failure message here.
                fail(error, error.first);
                return;
            }
            // Both a null and an empty placementId fail here, before any Activity lookup.
            if (TextUtils.isEmpty(placementId)) {
                KeyValuePair error = new KeyValuePair(StrategyRequest.PLACEMENT_EMPTY.code, StrategyRequest.PLACEMENT_EMPTY.message);
                fail(error, error.first);
                return;
            }
            loadNativeAd(placementId);
        }

        @Override
        public void onHulkAdDestroy() {

        }

        /**
         * The SDK request needs a live Activity. If the tracker holds none, or its weak reference
         * has been cleared, the load fails without contacting the SDK.
         */
        private void loadNativeAd(String placementId) {
            WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
            if (activity == null || activity.get() == null) {
            KeyValuePair error = new KeyValuePair(StrategyRequest.PLACEMENT_MISSING.code, StrategyRequest.PLACEMENT_MISSING.message);
            fail(error, error.first);
            return;
            }

            mTTAdNative = new GMUnifiedNativeAd(activity.get(), placementId);
            // Logo box of 40 by 13 dp, converted to pixels with the application context, pinned to
            // the top-right corner.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RequestInput.dp2px(activity.get().getApplicationContext(), 40.0F), RequestInput.dp2px(activity.get().getApplicationContext(), 13.0F), Gravity.RIGHT | Gravity.TOP);
            GMAdSlotGDTOption gdtOption = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(layoutParams).build();
            // Requests style type 1 and up to 3 ads. Image width is three quarters of screen
            // width, so a 1080 px screen gives 1080 * 3 / 4 = 810. The height passed is 0.
            GMAdSlotNative.Builder nativeSlotBuilder = new GMAdSlotNative.Builder().setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(gdtOption)
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                    .setAdStyleType(1)
                    .setImageAdSize(RequestInput.getScreenWidth(mContext) * 3 / 4, 0)
                    .setAdCount(3);
            // The blocking gate picks the download type: 1 when checkAdAllowed passes for the
            // table key, 0 otherwise. All other slot settings are shared through the same builder.
            GMAdSlotNative adSlotNative = AdBlockingGate.getInstance(mContext).checkAdAllowed(StringTable.get("")) ?
                    nativeSlotBuilder.setDownloadType(1).build() :
                    nativeSlotBuilder.setDownloadType(0).build();

            mTTAdNative.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(List<GMNativeAd> ads) {
                    if (DEBUG) {
                        List<GMAdEcpmInfo> mGMAdEcpmInfo = mTTAdNative.getMultiBiddingEcpm();
                        if (mGMAdEcpmInfo != null) {
                            for (GMAdEcpmInfo ecpmInfo : mGMAdEcpmInfo) {
                                Log.e(StringTable.get(""), StringTable.get("") + ecpmInfo.getAdNetworkPlatformId() + StringTable.get("") + ecpmInfo.getAdNetworkRitId() + StringTable.get("") + ecpmInfo.getReqBiddingType() + StringTable.get("") + ecpmInfo.getPreEcpm() + StringTable.get("") + ecpmInfo.getLevelTag() + StringTable.get("") + ecpmInfo.getErrorMsg());
                            }
                        }

                        if (mTTAdNative != null) {
                            Log.d(StringTable.get(""), StringTable.get("") + mTTAdNative.getAdLoadInfoList().toString());
                        }

                        if (ads == null || ads.isEmpty()) {
                            Log.e(StringTable.get(""), StringTable.get(""));
                            return;
                        }

                        for (GMNativeAd nativeAd : ads) {
                            GMAdEcpmInfo showEcpm = nativeAd.getShowEcpm();
                            if (showEcpm != null) {
                                Log.e(StringTable.get(""), "   ");

                                Log.e(StringTable.get(""), StringTable.get("")
                                        + showEcpm.getAdNetworkPlatformName()
                                        + StringTable.get("")
                                        + showEcpm.getAdNetworkRitId()
                                        + StringTable.get("")
                                        + showEcpm.getPreEcpm());
                            }
                        }
                    }

                    // Only the first ad of the batch sets the loader's ad type, pre-eCPM and
                    // blocking source, yet the whole list is accepted or rejected together.
                    if (ads != null && ads.size() > 0) {
                        int interactionType = ads.get(0).getAdImageMode();
                        AdType adStyle;
                        // 视频类型
                        if (interactionType == 5) {
                            adStyle = AdType.VIDEO;
                        } else {
                            adStyle = AdType.IMAGE;
                        }
                        // mLoadAdBase is checked for null before each write, so a missing base
                        // model skips both the type and the eCPM updates.
                        if (mLoadAdBase != null) {
                            mLoadAdBase.adType = adStyle;
                        }

                        if (mLoadAdBase != null) {
                            GMAdEcpmInfo showEcpm = ads.get(0).getShowEcpm();
                            if (showEcpm != null) {
                                mLoadAdBase.preEcpm = showEcpm.getPreEcpm();
                            }
                        }
                        // orNull lets adSource be null when the helper finds no source for the
                        // first ad.
                        String adSource = (String) GroMoreInitHelper.getHulkSource(ads.get(0)).orNull();

                        // The || short-circuits. When the strategy verifier intercepts,
                        // reportBlockEvent is not called. Otherwise the gate's reportBlockEvent
                        // result decides.
                        if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(adSource) || AdBlockingGate.getInstance(AppContext.getContext()).reportBlockEvent(adSource, StringTable.get(""))) {
                            KeyValuePair error = new KeyValuePair(StrategyRequest.AD_BLOCKED.code, StrategyRequest.BLOCKED_BY_STRATEGY.message);
                            // The failure message is built by ErrorFormatter from sourceTypeTag
                            // and the code and message concatenated with table strings.
                            fail(error, ErrorFormatter.format(sourceTypeTag, StringTable.get("") + error.first + StringTable.get("") + error.second + StringTable.get("")));
                            return;
                        }

                        // The full list goes to the base loader, which builds wrappers through
                        // onHulkAdSucceed.
                        succeedList(ads);
                    } else {
                        // A null or empty list arrives here as EMPTY_RESPONSE.
                        KeyValuePair error = new KeyValuePair(StrategyRequest.EMPTY_RESPONSE.code, StrategyRequest.EMPTY_RESPONSE.message);
                        fail(error, ErrorFormatter.format(sourceTypeTag, StringTable.get("") + error.first + StringTable.get("") + error.second + StringTable.get("")));
                    }
                }

                @Override
                public void onAdLoadedFail(AdError adError) {
                    if (DEBUG) {
                        if (adError != null) {
                            Log.e(StringTable.get(""), StringTable.get("") + adError.code + StringTable.get("") + adError.message);
                        }

                        if (mTTAdNative != null) {
                            Log.d(StringTable.get(""), StringTable.get("") + mTTAdNative.getAdLoadInfoList().toString());
                        }
                    }

                    // A null SDK error fails with LOAD_FAILED and an empty message. Otherwise the
                    // SDK code and message are kept both in the pair's extra fields and in the
                    // formatted message.
                    if (adError == null) {
                        KeyValuePair error = new KeyValuePair(StrategyRequest.LOAD_FAILED.code, StrategyRequest.LOAD_FAILED.message);
                        fail(error, "");
                    } else {
                        KeyValuePair error = new KeyValuePair(StrategyRequest.LOAD_FAILED.code, StrategyRequest.LOAD_FAILED.message, StringTable.get("") + adError.code, adError.message);
                        fail(error, ErrorFormatter.format(sourceTypeTag, StringTable.get("") + adError.code + StringTable.get("") + adError.message + StringTable.get("")));
                    }
                }
            });

        }

        @Override
        public AdWrapper<GMNativeAd> onHulkAdSucceed(GMNativeAd ad) {
            // One wrapper per ad, sharing this loader and its context.
            return new GroMoreStaticNativeExpressAd(mContext, this, ad);
        }

        @Override
        public boolean onHulkAdError(KeyValuePair error) {
            return false;
        }

    }

    /**
     * Wraps one loaded native ad. It holds the ad and context until onDestroy clears them, and it
     * supplies display data, rendering and eCPM lookups.
     */
    public static class GroMoreStaticNativeExpressAd extends AdWrapper<GMNativeAd> implements IGroMoreAdInfo {

        public Context mContext;
        public GMNativeAd mNativeAd;

        public GroMoreStaticNativeExpressAd(Context context, AdLoader adLoader, @Nullable GMNativeAd ad) {
            super(context, adLoader, ad);
            mNativeAd = ad;
            mContext = context;
        }

        @Override
        public AdResolveData getResolveAdData() {
            return mResolveAdData;
        }

        @Override
        public void showDislikeDialog() {

        }

        /**
         * Destroys the SDK ad at most once, because the field is nulled afterwards. Later
         * getShowEcpm and getPlacementId calls then return null, and onPrepare stops after
         * notifyCallShowAd.
         */
        @Override
        public void onDestroy() {
            if (DEBUG) {
                Log.d(StringTable.get(""), StringTable.get(""));
            }
            if (mNativeAd != null) {
                mNativeAd.destroy();
                mNativeAd = null;
            }
            mContext = null;
        }

        /**
         * A null ad is a no-op. The ad type comes from the parameter the loader set, with IMAGE as
         * the fallback when none was set.
         */
        @Override
        public void setContentNative(@Nullable GMNativeAd nativeAd) {
            if (nativeAd == null) {
                return;
            }
            AdType adStyle = mBaseAdParameter.adType;
            if (adStyle == null) {
                adStyle = AdType.IMAGE;
            }
            AdWrapper.Builder builder = new AdWrapper.Builder(this, mBaseAdParameter);
            builder.setSkipCache(false);
            builder.setAutoLoad(true);
            builder.setAdType(adStyle);
            // Interaction type 4 selects one action-text entry; any other type selects the other.
            builder.setActionText(StringTable.get(nativeAd.getInteractionType() == 4 ? "" : ""));
            builder.setIconUrl(nativeAd.getIconUrl());
            builder.setImageUrl(nativeAd.getImageUrl());
            builder.setTitle(nativeAd.getTitle());
            builder.setDescription(nativeAd.getDescription());
            builder.build();
        }

        /**
         * notifyCallShowAd fires before any check. A show attempt is therefore reported even when
         * the ad was destroyed, is not ready, or has no holder or container.
         */
        @Override
        public void onPrepare(final NativeViewHolder nativeStaticViewHolder, @Nullable List<View> clickViewList) {
            if (DEBUG) {
                Log.d(StringTable.get(""), StringTable.get("") + Thread.currentThread().getName());
            }
            notifyCallShowAd();
            if (mNativeAd == null) {
                return;
            }

            // A not-ready ad is never rendered. Instead an event carrying the position id and
            // category is sent.
            if (!mNativeAd.isReady()) {
                if (DEBUG) {
                    Log.d(StringTable.get(""), StringTable.get(""));
                }
                EventParams logEvent = new EventParams();
                logEvent.setTag(StringTable.get(""));
                logEvent.setTarget(StringTable.get(""));
                logEvent.setMessage(mBaseAdParameter.adPositionId);
                logEvent.setCategory(mBaseAdParameter.adCategory);
                logEvent.setSender(StringTable.get(""));
                logEvent.build().send();
                return;
            }
            if (nativeStaticViewHolder == null) {
                return;
            }

            ViewGroup container = nativeStaticViewHolder.container;
            if (container == null) {
                return;
            }
            // Child 0 is hidden and child 1 removed so no earlier ad shows while rendering runs.
            // onRenderSuccess later clears the whole container anyway.
            if (container.getChildAt(0) != null) {
                container.getChildAt(0).setVisibility(View.GONE);
            }
            if (container.getChildAt(1) != null) {
                container.removeViewAt(1);
            }

            // The container is forced visible because the rendered view is added into it later.
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }

            // The dislike callback is set only when the ad offers dislike and a live Activity
            // exists. Only a selection is forwarded, to dislikeSelected; cancel just logs.
            if (mNativeAd.hasDislike()) {
                WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
                if (activity != null && activity.get() != null) {

                    mNativeAd.setDislikeCallback(activity.get(), new GMDislikeCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value) {
                            if (DEBUG) {
                                Log.d(StringTable.get(""), StringTable.get("") + value);
                            }
                            dislikeSelected(position, value);
                        }

                        @Override
                        public void onCancel() {
                            if (DEBUG) {
                                Log.d(StringTable.get(""), StringTable.get(""));
                            }
                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                }
            }

            //设置监听
            mNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                // Render failure is reported through the impression notifier together with the SDK
                // error code.
                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (DEBUG) {
                        Log.d(StringTable.get(""), StringTable.get("") + code + StringTable.get("") + msg);
                    }
                    notifyAdImpressed(code, StringTable.get(""));
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    if (DEBUG) {
                        Log.d(StringTable.get(""), StringTable.get(""));
                    }
                    try {
                        // Inflated with attachToRoot false so that, after the container is
                        // emptied, the view is added exactly once.
                        View adView = LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_native_express, nativeStaticViewHolder.container, false);
                        nativeStaticViewHolder.container.removeAllViews();
                        nativeStaticViewHolder.container.addView(adView);

                        // If the layout lacks this child, the container keeps the inflated shell
                        // without the template view.
                        ViewGroup expressVideoView = adView.findViewById(R.id.iv_listitem_express);

                        if (expressVideoView != null) {
                            //获取模板view
                            View expressView = mNativeAd.getExpressView();

                            // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT. When the
                            // SDK reports that pair, the template fills the parent; any other size
                            // gets three quarters of screen width, for example 810 px on a 1080 px
                            // screen.
                            int videoWidth = (width == -1 && height == -2) ? ViewGroup.LayoutParams.MATCH_PARENT :
                                    RequestInput.getScreenWidth(mContext) * 3 / 4;
                            if (expressView != null) {
                                // A View can have only one parent, so the template is detached
                                // first; adding it while still attached would throw
                                // IllegalStateException.
                                RequestInput.removeFromParent(expressView);
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                        videoWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.gravity = Gravity.CENTER;
                                expressVideoView.removeAllViews();//先移除
                                expressVideoView.addView(expressView, layoutParams);
                            }
                        }
                    } catch (Exception e) {
                        if (DEBUG) {
                            Log.d(StringTable.get(""), StringTable.get("") + e.toString());
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onAdClick() {
                    if (DEBUG) {
                        Log.d(StringTable.get(""), StringTable.get(""));
                    }
                    // Clicks are forwarded directly to the framework's click notification.
                    notifyAdClicked();
                }

                @Override
                public void onAdShow() {
                    if (DEBUG) {
                        Log.d(StringTable.get(""), StringTable.get(""));
                    }
                    // Ad parameters are refreshed from this wrapper before the impression is
                    // reported, so the report carries the updated values.
                    GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticNativeExpressAd.this);
                    notifyAdImpressed();
                }
            });
            //设置视频监听
            mNativeAd.setVideoListener(new GMVideoListener() {
                @Override
                public void onVideoStart() {
                    if (DEBUG) {
                        Log.d(StringTable.get(""), StringTable.get(""));
                    }
                }

                @Override
                public void onVideoPause() {
                    if (DEBUG) {
                        Log.d(StringTable.get(""), StringTable.get(""));
                    }
                }

                @Override
                public void onVideoResume() {
                    if (DEBUG) {
                        Log.d(StringTable.get(""), StringTable.get(""));
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (DEBUG) {
                        Log.d(StringTable.get(""), StringTable.get(""));
                    }
                }

                @Override
                public void onVideoCompleted() {
                    if (DEBUG) {
                        Log.d(StringTable.get(""), StringTable.get(""));
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (DEBUG) {
                        Log.d(StringTable.get(""), StringTable.get(""));
                    }
                }
            });
            //开始渲染
            mNativeAd.render();
        }

        @Override
        public boolean isHulkAdDestroyed() {
            // Destruction state comes from the base wrapper's isDestroyed.
            return isDestroyed();
        }

        @Override
        public long getExpiredTime() {
            // 30 * 60 * 1000 = 1,800,000 ms, or 30 minutes.
            return 30 * 60 * 1000L;
        }

        /**
         * Null once the ad has been destroyed.
         */
        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (mNativeAd != null) {
                return mNativeAd.getShowEcpm();
            }
            return null;
        }

        /**
         * Returns the serving network's rit id from the show eCPM info, not the framework
         * placement. It is null when the ad is destroyed or no eCPM info is available.
         */
        @Override
        public String getPlacementId() {
            if (mNativeAd != null) {
                GMAdEcpmInfo showEcpm = mNativeAd.getShowEcpm();
                if (showEcpm != null) {
                    if (DEBUG) {
                        Log.d(StringTable.get(""), StringTable.get("") + showEcpm.getAdNetworkRitId());
                    }
                    return showEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }

    }
}

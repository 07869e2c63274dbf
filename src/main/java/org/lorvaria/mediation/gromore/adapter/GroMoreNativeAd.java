/*
 * Adapts GroMore SDK native ads to the mediation framework's AdLoader/AdWrapper model.
 * GroMoreNativeAd is the network entry point: init starts the SDK, isSupport probes for an SDK
 * class, and loadAd builds a GroMoreNativeLoader and starts it. The loader checks SDK config,
 * placement and a live Activity, requests up to three ads, then passes the list to succeedList or
 * reports a coded failure through fail. Each ad is wrapped in GroMoreStaticNativeAd, which binds
 * it into a host NativeViewHolder on onPrepare and forwards click and impression callbacks. The
 * debug flag gates all logging here.
 */
package org.lorvaria.mediation.gromore.adapter;

import sdk.base.app.AppContext;
import sdk.core.internal.config.AdBlockingGate;
import mediation.sdk.core.ad.common.ActivityTracker;
import sdk.analytics.core.util.common.StrategyRequest;
import sdk.analytics.core.util.common.KeyValuePair;
import mediation.sdk.core.ad.common.RequestInput;
import mediation.sdk.core.ad.loader.AdLoadListener;
import ads.mediation.core.inland.control.AdWrapper;
import mediation.sdk.core.ad.loader.AdLoader;
import mediation.sdk.core.ad.loader.NativeViewHolder;
import ads.mediation.core.inland.control.AdBaseModel;
import sdk.core.internal.stats.EventParams;
import app.sdk.core.content.util.GlideImageLoader;
import mediation.sdk.core.resolve.data.AdResolveData;
import mediation.sdk.core.type.AdStyle;
import mediation.sdk.core.type.AdType;
import mediation.sdk.core.format.ErrorFormatter;
import mediation.sdk.core.util.StackFilter;
import strings.codec.table.StringTable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

/**
 * 自定义聚合适配器
 * GroMore native
 */
@SuppressLint("LongLogTag")
public class GroMoreNativeAd extends BaseCustomNetWork<AdBaseModel, AdLoadListener> {

    public static final String TAG = StringTable.get("");
    /**
     * Static and mutable, so turning it on affects the adapter, every loader and every wrapper at
     * once; all Log calls in this file sit behind it.
     */
    public static boolean DEBUG = false;

    /**
     * Holds the loader from the most recent loadAd call; each call replaces it, so only the latest
     * request stays reachable through this field.
     */
    public GroMoreNativeLoader mGroMoreNativeLoader;

    @Override
    public String getSourceTag() {
        return StringTable.get("");
    }

    @Override
    public String getSourceParseTag() {
        return StringTable.get("");
    }

    /**
     * Reports the network as usable when Class.forName resolves a class named by the string table;
     * any Throwable, including a missing class or a linkage error, is caught and yields false.
     */
    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringTable.get(""));
        }
        try {
            Class<?> cls = Class.forName(StringTable.get(""));
            if (DEBUG) {
                Log.d(TAG, StringTable.get("") + cls);
            }
            return cls != null;
        } catch (Throwable throwable) {
            if (DEBUG) {
                Log.e(TAG, StringTable.get(""), throwable);
            }
        }
        return false;
    }

    /**
     * Builds a new loader for each request with the parse tag as its source tag, then starts it;
     * the loader's load() from AdLoader is expected to lead to onHulkAdLoad below.
     */
    @Override
    public void loadAd(Context context, AdBaseModel adBaseModel, AdLoadListener adRequest) {
        this.mGroMoreNativeLoader = new GroMoreNativeLoader(context, adBaseModel, adRequest, getSourceParseTag());
        this.mGroMoreNativeLoader.load();
    }

    /**
     * Nothing is released here; per-ad cleanup happens in GroMoreStaticNativeAd.onDestroy.
     */
    @Override
    public void destroy() {

    }

    /**
     * Calls the base init first, then asks GroMoreInitHelper to start the SDK; onHulkAdLoad can
     * call the same helper again if a request arrives before init has finished.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        if (DEBUG) {
            Log.d(TAG, StringTable.get(""));
        }
        // init GroMore
        GroMoreInitHelper.init(context);
    }

    /**
     * Runs one native request: guards on SDK state and input, builds the slot, and turns the SDK
     * callback into succeedList or fail calls on AdLoader.
     */
    public static class GroMoreNativeLoader extends AdLoader<GMNativeAd> {

        /**
         * Created fresh in each loadNativeAd call and read again inside the load callback for
         * debug bidding and load-info logs.
         */
        public GMUnifiedNativeAd mTTAdNative;

        /**
         * Passed to ErrorFormatter as the prefix of every formatted failure message; may be null.
         */
        @Nullable
        public final String sourceTypeTag;

        public GroMoreNativeLoader(Context context, AdBaseModel adBaseModel, AdLoadListener adRequest, @Nullable String sourceTypeTag) {
            super(context, adBaseModel, adRequest);
            this.sourceTypeTag = sourceTypeTag;
        }

        /**
         * Checks run in a fixed order, config, then placement, then Activity, and each failure
         * returns right away, so the SDK request is sent only when all three pass.
         */
        @Override
        public void onHulkAdLoad() {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                // When the SDK has not been initialised, init is kicked off here, but this request
                // still fails below; a later request can succeed once config has loaded.
                if (!GroMoreInitHelper.getInitStatus()) {
                    // 如果没有初始化，则初始化一些
                    GroMoreInitHelper.init(mContext);
                } else {
                    // 已经初始化完了，但是没有配置拉取成功
                    if (DEBUG) {
                        Log.d(StringTable.get(""), StringTable.get(""));
                    }
                }
                // Both branches fall through to this CONFIG_NOT_LOADED failure, whether init was
                // just started or had already run without a loaded config.
                StrategyRequest errorCode = StrategyRequest.CONFIG_NOT_LOADED;
                KeyValuePair loadError = new KeyValuePair(errorCode.code, errorCode.message);
                fail(loadError, loadError.first);
                return;
            }

            // placementId comes from AdLoader; TextUtils.isEmpty treats both null and "" as empty,
            // so either gives EMPTY_PLACEMENT.
            if (TextUtils.isEmpty(placementId)) {
                StrategyRequest errorCode = StrategyRequest.EMPTY_PLACEMENT;
                KeyValuePair loadError = new KeyValuePair(errorCode.code, errorCode.message);
                fail(loadError, loadError.first);
                return;
            }

            loadNativeAd(placementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.STATIC;
        }

        @Override
        public boolean onHulkAdError(KeyValuePair loadError) {
            return false;
        }

        /**
         * Wraps a loaded GMNativeAd in the static native wrapper, consistent with the STATIC style
         * that onHulkAdStyle reports.
         */
        @Override
        public AdWrapper<GMNativeAd> onHulkAdSucceed(GMNativeAd ad) {
            return new GroMoreStaticNativeAd(mContext, this, ad);
        }

        @Override
        public void onHulkAdDestroy() {

        }

        /**
         * Builds the GroMore slot and issues the request; the outcome is delivered only through
         * the callback, which calls succeedList or fail.
         */
        private void loadNativeAd(String adUnitId) {
            if (DEBUG) {
                Log.d(StringTable.get(""), StringTable.get("") + adUnitId);
            }
            // GMUnifiedNativeAd needs an Activity, so a missing tracker reference or a collected
            // Activity ends the request with NO_ACTIVITY before any SDK object is made.
            WeakReference<Activity> weakReference = ActivityTracker.getInstance().getActivity();
            if (weakReference == null || weakReference.get() == null) {
                StrategyRequest errorCode = StrategyRequest.NO_ACTIVITY;
                KeyValuePair loadError = new KeyValuePair(errorCode.code, errorCode.message);
                fail(loadError, loadError.first);
                return;
            }
            // Replaces any earlier instance; the callback below reads this field, so it refers to
            // whichever request was made last.
            mTTAdNative = new GMUnifiedNativeAd(weakReference.get(), adUnitId);

            // Logo box of 40 by 13 dp converted to pixels, pinned to the top-right corner of the
            // ad frame, and handed to the GDT slot option.
            FrameLayout.LayoutParams gdtLogoParams = new FrameLayout.LayoutParams(RequestInput.dp2px(weakReference.get().getApplicationContext(), 40.0F),
                    RequestInput.dp2px(weakReference.get().getApplicationContext(), 13.0F), Gravity.TOP | Gravity.RIGHT);
            GMAdSlotGDTOption.Builder gdtOptionBuilder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(gdtLogoParams);

            // Asks for three ads per request, with the image size set to the full screen width in
            // pixels by 340; the Baidu, GDT and Admob option objects come from GMAdOptionUtil.
            GMAdSlotNative.Builder nativeBuilder = new GMAdSlotNative.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(gdtOptionBuilder.build())
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                    .setAdStyleType(2)
                    .setImageAdSize((int) (RequestInput.getScreenWidth(weakReference.get().getApplicationContext())), 340)
                    .setAdCount(3);
            GMAdSlotNative gmSlotNative;
            // The download type is 1 when AdBlockingGate allows the checked key and 0 otherwise;
            // the rest of the slot is identical in both cases.
            if (AdBlockingGate.getInstance(mContext).checkAdAllowed(StringTable.get(""))) {
                gmSlotNative = nativeBuilder.setDownloadType(1).build();
            } else {
                gmSlotNative = nativeBuilder.setDownloadType(0).build();
            }

            // Anonymous callback; it captures the loader, so fail, succeedList and mLoadAdBase all
            // refer to this loader.
            mTTAdNative.loadAd(gmSlotNative, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(List<GMNativeAd> list) {
                    // Everything in this block only logs bidding, load info and per-ad eCPM.
                    if (DEBUG) {
                        // GM的bid日志
                        List<GMAdEcpmInfo> multiBiddingList = mTTAdNative.getMultiBiddingEcpm();
                        if (multiBiddingList != null) {
                            for (GMAdEcpmInfo ecpmInfo : multiBiddingList) {
                                Log.e(StringTable.get(""), StringTable.get("") + ecpmInfo.getAdNetworkPlatformId() +
                                        StringTable.get("") + ecpmInfo.getAdNetworkRitId() +
                                        StringTable.get("") + ecpmInfo.getReqBiddingType() +
                                        StringTable.get("") + ecpmInfo.getPreEcpm() +
                                        StringTable.get("") + ecpmInfo.getLevelTag() +
                                        StringTable.get("") + ecpmInfo.getErrorMsg());
                            }
                        }
                        // load 返回结果日志
                        if (mTTAdNative != null) {
                            Log.d(StringTable.get(""), StringTable.get("") + mTTAdNative.getAdLoadInfoList().toString());
                        }
                        if (list == null || list.isEmpty()) {
                            Log.e(StringTable.get(""), StringTable.get(""));
                            return;
                        }

                        //遍历广告列表
                        for (GMNativeAd ad : list) {
                            //获取广告的 ecpm 信息
                            GMAdEcpmInfo adEcpmInfo = ad.getShowEcpm();
                            if (adEcpmInfo != null) {
                                Log.e(StringTable.get(""), "   ");
                                Log.e(StringTable.get(""), StringTable.get("") + adEcpmInfo.getAdNetworkPlatformName()
                                        + StringTable.get("") + adEcpmInfo.getAdNetworkRitId()
                                        + StringTable.get("") + adEcpmInfo.getPreEcpm());
                            }
                        }
                    }

                    // Results are judged from the first ad in the list: its image mode sets the ad
                    // type, its show eCPM sets preEcpm, and its source decides blocking for the
                    // whole list.
                    if (list != null && !list.isEmpty()) {
                        AdType adType;
                        // Image mode 5 is the same mode that onPrepare renders with a TTMediaView,
                        // so it is recorded here as VIDEO; every other mode maps to DEFAULT.
                        boolean isVideo = list.get(0).getAdImageMode() == 5;
                        adType = isVideo ? AdType.VIDEO : AdType.DEFAULT;

                        // mLoadAdBase may be null, so the type and price are written only when it
                        // exists; preEcpm keeps its earlier value when the first ad has no eCPM
                        // info.
                        if (mLoadAdBase != null) {
                            mLoadAdBase.adType = adType;
                        }
                        if (mLoadAdBase != null) {
                            GMAdEcpmInfo adEcpmInfo = list.get(0).getShowEcpm();
                            if (adEcpmInfo != null) {
                                mLoadAdBase.preEcpm = adEcpmInfo.getPreEcpm();
                            }
                        }

                        // orNull turns an absent source into null, and null is passed on as is to
                        // both checks below.
                        String hulkSource = (String) GroMoreInitHelper.getHulkSource(list.get(0)).orNull();
                        // The || short-circuits, so reportBlockEvent runs only when
                        // AdStrategyVerifier did not already intercept the source.
                        if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(hulkSource)
                                || AdBlockingGate.getInstance(AppContext.getContext()).reportBlockEvent(hulkSource,
                                StringTable.get(""))) {
                            // Pairs the AD_BLOCKED code with the BLOCKED_BY_STRATEGY message, and
                            // the same code and message go into the formatted detail string.
                            KeyValuePair loadError = new KeyValuePair(StrategyRequest.AD_BLOCKED.code, StrategyRequest.BLOCKED_BY_STRATEGY.message);
                            fail(loadError, ErrorFormatter.format(sourceTypeTag, StringTable.get("") + loadError.first + StringTable.get("") + loadError.second + StringTable.get("")));
                        } else {
                            // Hands over the full list, so up to three ads from one request reach
                            // the framework together.
                            succeedList(list);
                        }
                    } else {
                        // A null or empty list ends as NETWORK_NO_FILL with a formatted message
                        // that carries its code and message.
                        StrategyRequest errorCode = StrategyRequest.NETWORK_NO_FILL;
                        KeyValuePair loadError = new KeyValuePair(errorCode.code, errorCode.message);
                        fail(loadError, ErrorFormatter.format(sourceTypeTag, StringTable.get("") + loadError.first + StringTable.get("") + loadError.second + StringTable.get("")));
                    }
                }

                @Override
                public void onAdLoadedFail(AdError adError) {
                    if (DEBUG) {
                        Log.e(StringTable.get(""), StringTable.get("") + adError.code + StringTable.get("")  + adError.message);
                        // load 返回结果日志
                        if (mTTAdNative != null) {
                            Log.d(StringTable.get(""), StringTable.get("") + mTTAdNative.getAdLoadInfoList().toString());
                        }
                    }
                    // A null error still fails the request, with LOAD_FAILED and an empty detail
                    // string, so the caller is always told the load ended.
                    if (adError == null) {
                        StrategyRequest failErrorCode = StrategyRequest.LOAD_FAILED;
                        fail(new KeyValuePair(failErrorCode.code, failErrorCode.message), "");
                        return;
                    }
                    StrategyRequest errorCode = StrategyRequest.LOAD_FAILED;
                    // The four-value pair keeps the framework's LOAD_FAILED code and message and
                    // adds the SDK's own code (prefixed from the table) and message.
                    KeyValuePair loadError = new KeyValuePair(
                            errorCode.code,
                            errorCode.message,
                            StringTable.get("") + adError.code,
                            adError.message
                    );
                    fail(loadError, ErrorFormatter.format(sourceTypeTag, StringTable.get("") + adError.code + StringTable.get("") + adError.message + StringTable.get("")));
                }
            });

        }
    }

    /**
     * One loaded GMNativeAd: fills framework content, binds views on onPrepare, and exposes eCPM
     * and the network placement through IGroMoreAdInfo.
     */
    public static class GroMoreStaticNativeAd extends AdWrapper<GMNativeAd> implements IGroMoreAdInfo {

        public GMNativeAd mNativeAd;

        /**
         * Kept so onDestroy can cancel GlideImageLoader requests on the views this wrapper filled.
         */
        public ImageView mBannerView;
        public ImageView mAdIconView;

        /**
         * Holds the up-to-three ImageViews built for group-image ads; set to null in onDestroy.
         */
        public List<ImageView> mGroupViews = new ArrayList<>();

        /**
         * Keeps the raw ad in mNativeAd as well as passing it to the base class; later methods
         * read mNativeAd and treat null as destroyed.
         */
        public GroMoreStaticNativeAd(Context context, AdLoader<GMNativeAd> adLoader, GMNativeAd ad) {
            super(context, adLoader, ad);

            this.mNativeAd = ad;
            setObserverState(true);
        }

        /**
         * Copies title, description, icon and image URLs into a Builder on mBaseAdParameter; a
         * null ad leaves the content untouched.
         */
        @Override
        public void setContentNative(@Nullable GMNativeAd gmNativeAd) {
            if (gmNativeAd != null) {
                // Falls back to DEFAULT when the loader did not set a type, for example when
                // mLoadAdBase was null in the load callback.
                AdType adType = mBaseAdParameter.adType == null ? AdType.DEFAULT : mBaseAdParameter.adType;
                Builder builder = new Builder(this, mBaseAdParameter);
                builder.setSkipCache(false);
                builder.setCloseVisible(true);
                builder.setAdType(adType);
                // Interaction type 4 picks one table entry for the action text and any other type
                // picks the other.
                builder.setActionText(StringTable.get(gmNativeAd.getInteractionType() == 4 ? "" : ""));
                builder.setIconUrl(gmNativeAd.getIconUrl());
                builder.setImageUrl(gmNativeAd.getImageUrl());
                builder.setTitle(gmNativeAd.getTitle());
                builder.setDescription(gmNativeAd.getDescription());
                builder.build();
            }
        }

        /**
         * 30 * 60 * 1000 = 1,800,000 ms, so a cached ad counts as expired thirty minutes after
         * loading.
         */
        @Override
        public long getExpiredTime() {
            return 30 * 60 * 1000;
        }

        /**
         * Destroys the SDK ad and clears every view this wrapper loaded images into; nulling
         * mNativeAd makes onPrepare, onResume, getShowEcpm and getPlacementId no-ops afterwards.
         */
        @Override
        public void onDestroy() {
            if (mNativeAd != null) {
                mNativeAd.destroy();
                mNativeAd = null;
            }
            if (mBannerView != null) {
                GlideImageLoader.clear(getContext(), mBannerView);
                mBannerView = null;
            }
            if (mAdIconView != null) {
                GlideImageLoader.clear(getContext(), mAdIconView);
                mAdIconView = null;
            }
            // The list is emptied and then nulled, so onDestroy has no further effect on it if
            // called again.
            if (mGroupViews != null) {
                for (ImageView imageView : mGroupViews) {
                    GlideImageLoader.clear(getContext(), imageView);
                }
                mGroupViews.clear();
                mGroupViews = null;
            }
        }

        /**
         * Binds the ad into the host's views and registers them with the SDK; each early return
         * leaves the ad unregistered, so the SDK reports no show or click for it.
         */
        @Override
        public void onPrepare(NativeViewHolder nativeViewHolder, @Nullable List<View> nonVideoClickList) {
            if (DEBUG) {
                Log.d(StringTable.get(""), StringTable.get("") + Thread.currentThread().getName());
            }
            // Called before any check, so a show attempt is signalled even when the ad is
            // destroyed, not ready or lacks an Activity.
            notifyCallShowAd();
            if (mNativeAd == null) {
                return;
            }
            // A not-ready ad is not bound; instead an event carrying the position id and category
            // is sent and the method returns.
            if (!mNativeAd.isReady()) {
                if (DEBUG) {
                    Log.d(StringTable.get(""), StringTable.get(""));
                }
                EventParams eventParams = new EventParams();
                eventParams.setTag(StringTable.get(""));
                eventParams.setTarget(StringTable.get(""));
                eventParams.setMessage(mBaseAdParameter.adPositionId);
                eventParams.setCategory(mBaseAdParameter.adCategory);
                eventParams.setSender(StringTable.get(""));
                eventParams.build().send(); // 主动上报
                return;
            }

            // Nothing is bound without a holder and container.
            if (nativeViewHolder != null && nativeViewHolder.container != null) {
                // registerView is given nativeViewHolder.container, so it is made a TTNativeAdView
                // first: reused if the host already supplied one or wrapped in one, otherwise
                // built here.
                if (!(nativeViewHolder.container instanceof TTNativeAdView)) {
                    // If the host already wrapped its layout in a TTNativeAdView, that parent
                    // becomes the container and nothing is moved.
                    if (nativeViewHolder.container.getParent() != null && nativeViewHolder.container.getParent() instanceof TTNativeAdView) {
                        nativeViewHolder.container = (ViewGroup) nativeViewHolder.container.getParent();
                    } else {
                        // 如果不存在，则移动一下
                        List<View> childs = new ArrayList<>();
                        // Children are copied into a list before removeAllViews, because reading
                        // them by index after removal would find none.
                        for (int i = 0; i < nativeViewHolder.container.getChildCount(); i++) {
                            childs.add(nativeViewHolder.container.getChildAt(i));
                        }
                        nativeViewHolder.container.removeAllViews();
                        // The new TTNativeAdView takes the first child's layout params, or
                        // MATCH_PARENT both ways when the container was empty, then takes all the
                        // old children in order.
                        FrameLayout tmpLayout = new TTNativeAdView(getContext());
                        if (childs.size() > 0) {
                            tmpLayout.setLayoutParams(childs.get(0).getLayoutParams());
                        } else {
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            tmpLayout.setLayoutParams(layoutParams);
                        }
                        for (View view : childs) {
                            tmpLayout.addView(view);
                        }
                        nativeViewHolder.container.addView(tmpLayout);
                        // The holder is changed in place, so later code here and any caller that
                        // reads the holder afterwards sees the wrapper, not the original
                        // container.
                        nativeViewHolder.container = tmpLayout;
                    }
                }

                // ImageView
                if (nativeViewHolder.iconView != null && !TextUtils.isEmpty(getIconImageUrl())) {
                    // The check reads the wrapper's icon URL but the image loaded is the SDK ad's
                    // own icon URL; the view is kept in mAdIconView only when that URL is
                    // non-null.
                    String iconUrl = mNativeAd.getIconUrl();
                    if (iconUrl != null) {
                        mAdIconView = nativeViewHolder.iconView;
                        GlideImageLoader.loadImage(getContext(), iconUrl, nativeViewHolder.iconView);
                    }
                }
                // Logo
                if (nativeViewHolder.logoLayout != null && mNativeAd.getAdLogoView() != null) {
                    // 注意：必须要获取ad.getAdLogoView() 得到view,然后添加到广告容器中。
                    nativeViewHolder.logoLayout.addView(mNativeAd.getAdLogoView());
                }
                // GMViewBinder
                GMViewBinder.Builder builder = new GMViewBinder.Builder(0);
                // Only views the holder actually has are given to the binder, so the SDK is told
                // only about ids that exist; the layout id passed to the builder is 0.
                if (nativeViewHolder.titleView != null) {
                    builder.titleId(nativeViewHolder.titleView.getId());
                }
                // The description id is bound together with a source id of 0.
                if (nativeViewHolder.textView != null) {
                    builder.descriptionTextId(nativeViewHolder.textView.getId())
                            .sourceId(0);
                }
                if (nativeViewHolder.callToActionView != null) {
                    builder.callToActionId(nativeViewHolder.callToActionView.getId());
                }
                if (nativeViewHolder.logoLayout != null) {
                    builder.logoLayoutId(nativeViewHolder.logoLayout.getId());
                }
                if (nativeViewHolder.iconView != null) {
                    builder.iconImageId(nativeViewHolder.iconView.getId());
                }
                // Old children are removed first, so a second onPrepare on the same holder
                // replaces the media instead of stacking it.
                if (nativeViewHolder.mediaView != null) {
                    nativeViewHolder.mediaView.removeAllViews();
                    if(DEBUG) {
                        Log.e(StringTable.get(""), StringTable.get("") + mNativeAd.getAdImageMode());
                    }
                    // Image modes 2, 3 and 16 get one ImageView holding the main image; with an
                    // empty image URL nothing is added and no main image id is bound.
                    if (mNativeAd.getAdImageMode() == 2
                            || mNativeAd.getAdImageMode() == 3
                            || mNativeAd.getAdImageMode() == 16) {
                        if (!TextUtils.isEmpty(mNativeAd.getImageUrl())) {
                            mBannerView = new ImageView(nativeViewHolder.mediaView.getContext());
                            mBannerView.setId(View.generateViewId());
                            mBannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            // fillHeight picks MATCH_PARENT or WRAP_CONTENT height; the width is
                            // MATCH_PARENT.
                            int height = nativeViewHolder.fillHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                            mBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                            nativeViewHolder.mediaView.addView(mBannerView);
                            GlideImageLoader.loadImage(getContext(), mNativeAd.getImageUrl(), mBannerView);
                            builder.mainImageId(mBannerView.getId());
                        }
                    } else if (mNativeAd.getAdImageMode() == 4) {
                        // Image mode 4 builds a row of images from the ad's image list; a null
                        // list skips the row entirely.
                        if (mNativeAd.getImageList() != null && mNativeAd.getImageList().size() >= 0) {
                            int height = nativeViewHolder.fillHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                            LinearLayout linearLayout = new LinearLayout(nativeViewHolder.mediaView.getContext());
                            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                            nativeViewHolder.mediaView.addView(linearLayout);
                            // Shows at most three images: a list of five yields three views, a
                            // list of two yields two, and an empty list adds an empty row.
                            for (int i = 0; i < Math.min(3, mNativeAd.getImageList().size()); i++) {
                                ImageView imageView = new ImageView(nativeViewHolder.mediaView.getContext());
                                imageView.setId(View.generateViewId());
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                // Width 0 with weight 1 gives each image an equal share of the
                                // row's width.
                                imageView.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1f));
                                linearLayout.addView(imageView);
                                GlideImageLoader.loadImage(getContext(), mNativeAd.getImageList().get(i), imageView);
                                mGroupViews.add(imageView);
                            }
                            // The first image doubles as the main image for the binder; an empty
                            // row binds none.
                            if (linearLayout.getChildAt(0) != null) {
                                builder.mainImageId(linearLayout.getChildAt(0).getId());
                            }

                        }
                    } else if (mNativeAd.getAdImageMode() == 5
                            || mNativeAd.getAdImageMode() == 15) {
                        // Image modes 5 and 15 get a TTMediaView with a generated id, which the
                        // binder is told to use as the media view.
                        TTMediaView mediaView = new TTMediaView(getContext());
                        mediaView.setId(View.generateViewId());
                        int height = nativeViewHolder.fillHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                        mediaView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                        nativeViewHolder.mediaView.addView(mediaView);
                        builder.mediaViewIdId(mediaView.getId());
                        // Each video callback only writes a debug log; none of them notifies the
                        // framework.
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
                            public void onVideoCompleted() {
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
                            public void onProgressUpdate(long l, long l1) {
                                if (DEBUG) {
                                    Log.d(StringTable.get(""), StringTable.get(""));
                                }
                            }
                        });
                    } else {
                        // Any other image mode leaves the media area empty and binds no image or
                        // media id.
                        if (DEBUG) {
                            Log.e(StringTable.get(""), StringTable.get(""));
                        }
                    }
                }

                // NativeTitle
                TextView nativeTitle = nativeViewHolder.titleView;
                // A null title or description leaves the view's existing text as it is.
                if (nativeTitle != null) {
                    String text = mNativeAd.getTitle();
                    if (nativeTitle != null && text != null) {
                        nativeTitle.setText(text);
                    }
                }

                // NativeText
                TextView nativeTextView = nativeViewHolder.textView;
                if (nativeTextView != null) {
                    String text = mNativeAd.getDescription();
                    if (nativeTextView != null && text != null) {
                        nativeTextView.setText(text);
                    }
                }

                // BT
                TextView nativeButton = nativeViewHolder.callToActionView;
                if (nativeButton != null) {
                    // Interaction types 2, 3 and 4 show the ad's own action text, or a table
                    // fallback when that is empty; type 5 shows fixed table text.
                    switch (mNativeAd.getInteractionType()) {
                        case 2:
                        case 3:
                            nativeButton.setVisibility(View.VISIBLE);
                            nativeButton.setText(TextUtils.isEmpty(mNativeAd.getActionText()) ? StringTable.get("") : mNativeAd.getActionText());
                            break;
                        case 4:
                            nativeButton.setVisibility(View.VISIBLE);
                            nativeButton.setText(TextUtils.isEmpty(mNativeAd.getActionText()) ? StringTable.get("") : mNativeAd.getActionText());
                            break;
                        case 5:
                            nativeButton.setVisibility(View.VISIBLE);
                            nativeButton.setText(StringTable.get(""));
                            break;
                        default:
                            // Any other interaction type hides the button, but it stays in
                            // creativeViews below.
                            nativeButton.setVisibility(View.GONE);
                            if (DEBUG) {
                                Log.e(StringTable.get(""), StringTable.get(""));
                            }
                    }
                }

                // Set before registerView, so click and show events that follow registration reach
                // these handlers.
                mNativeAd.setNativeAdListener(new GMNativeAdListener() {
                    @Override
                    public void onAdClick() {
                        if (DEBUG) {
                            Log.d(StringTable.get(""), StringTable.get(""));
                        }
                        // Forwards the SDK click to the framework's click notification.
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdShow() {
                        if (DEBUG) {
                            Log.d(StringTable.get(""), StringTable.get(""));
                        }
                        // 这里回调更新一下现在的这些参数
                        GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticNativeAd.this);
                        // GroMoreUtil.updateAdParameter runs just before this call, so
                        // mBaseAdParameter is refreshed from this wrapper before the impression is
                        // reported.
                        notifyAdImpressed();
                    }
                });

                //可点击的view
                List<View> clickViews = new ArrayList<>();
                // Container, title, description, icon and media area become clickable, each only
                // if present.
                if (nativeViewHolder.container != null) {
                    clickViews.add(nativeViewHolder.container);
                }
                if (nativeViewHolder.titleView != null) {
                    clickViews.add(nativeViewHolder.titleView);
                }
                if (nativeViewHolder.textView != null) {
                    clickViews.add(nativeViewHolder.textView);
                }
                if (nativeViewHolder.iconView != null) {
                    clickViews.add(nativeViewHolder.iconView);
                }
                if (nativeViewHolder.mediaView != null) {
                    clickViews.add(nativeViewHolder.mediaView);
                }

                //可点击的创意区域cta
                List<View> creativeViews = new ArrayList<>();
                // The call-to-action view goes in a separate list, which registerView takes as its
                // creative views.
                if (nativeViewHolder.callToActionView != null) {
                    creativeViews.add(nativeViewHolder.callToActionView);
                }
                // registerView needs an Activity; without a live one an event is sent and the ad
                // is left unregistered.
                WeakReference<Activity> weakReference = ActivityTracker.getInstance().getActivity();
                if (weakReference == null || weakReference.get() == null) {
                    EventParams eventParams = new EventParams();
                    eventParams.setTag(StringTable.get(""));
                    eventParams.setTarget(StringTable.get(""));
                    // The stack trace from getStackTrace goes in as the identifier, so this event
                    // is distinct from the not-ready one above.
                    eventParams.setIdentifier(getStackTrace());
                    eventParams.setMessage(mBaseAdParameter.adPositionId);
                    eventParams.setCategory(mBaseAdParameter.adCategory);
                    eventParams.setSender(StringTable.get(""));
                    eventParams.build().send(); // 主动上报
                    return;
                }
                // Registers the TTNativeAdView container, both view lists and the binder built
                // above with the SDK for this Activity.
                mNativeAd.registerView(weakReference.get(), nativeViewHolder.container, clickViews, creativeViews, builder.build());
            }
        }

        /**
         * Returns the current thread's stack as one string, or an empty string when StackFilter
         * says this stack should be filtered.
         */
        private String getStackTrace() {
            Thread thread = Thread.currentThread();
            if (thread == null) {
                return "";
            }
            StackTraceElement[] stackTrace = thread.getStackTrace();
            if (StackFilter.shouldFilter(stackTrace)) {
                return "";
            }
            return Arrays.toString(stackTrace);
        }

        /**
         * Passes resume on to the SDK ad, but only while it exists and the wrapper is not
         * destroyed.
         */
        @Override
        public void onResume() {
            super.onResume();
            if (mNativeAd != null) {
                if (!isDestroyed()) {
                    mNativeAd.resume();
                }
            }
        }

        /**
         * Shows the SDK dislike dialog only when the ad offers one and an Activity is live;
         * otherwise nothing happens.
         */
        @Override
        public void showDislikeDialog() {
            if (mNativeAd != null && mNativeAd.hasDislike()) {
                WeakReference<Activity> weakReference = ActivityTracker.getInstance().getActivity();
                if (weakReference == null || weakReference.get() == null) {
                    return;
                }
                GMAdDislike dislikeDialog = mNativeAd.getDislikeDialog(weakReference.get());
                dislikeDialog.setDislikeCallback(new GMDislikeCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int i, String s) {
                        if (DEBUG) {
                            Log.d(StringTable.get(""), StringTable.get("") + s);
                        }
                        // Only a selection is forwarded, with its index and text; show, cancel and
                        // refuse are not reported.
                        dislikeSelected(i, s);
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
                dislikeDialog.showDislikeDialog();
            }
        }

        /**
         * Returns the base class field as is; it is not built here.
         */
        @Override
        public AdResolveData getResolveAdData() {
            return mResolveAdData;
        }

        /**
         * Delegates to the base class destroyed flag, the same flag onResume checks.
         */
        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        /**
         * Null once onDestroy has run, and also when the SDK has no eCPM info for the ad.
         */
        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (mNativeAd != null) {
                return mNativeAd.getShowEcpm();
            }
            return null;
        }

        /**
         * Returns the network-level placement id from the show eCPM info, not the loader's
         * placementId; null when the ad is destroyed or has no eCPM info.
         */
        @Override
        public String getPlacementId() {
            if (mNativeAd != null) {
                GMAdEcpmInfo gmAdEcpmInfo = mNativeAd.getShowEcpm();
                if (gmAdEcpmInfo != null) {
                    if (DEBUG) {
                        // 打印
                        Log.d(StringTable.get(""), StringTable.get("") + gmAdEcpmInfo.getAdNetworkRitId());
                    }
                    return gmAdEcpmInfo.getAdNetworkRitId();
                }
            }
            return null;
        }
    }
}

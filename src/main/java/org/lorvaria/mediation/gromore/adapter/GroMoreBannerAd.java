/*
 * Adapts the mediation SDK's banner format to the host ad framework. GroMoreBannerAd is the
 * network entry point, GroMoreBannerLoader requests a banner and turns every outcome into
 * succeed() or a coded fail(), and GroMoreStaticBannerAd wraps the loaded banner for display,
 * callbacks and teardown. A request goes through loadAd and then the loader's onHulkAdLoad, which
 * checks SDK readiness, the placement id and a tracked Activity before calling GMBannerAd.loadAd;
 * a loaded ad then passes strategy and blocking checks. At show time onPrepare installs listeners,
 * and when the SDK asks the native-to-banner listener for a view, the wrapper inflates one of five
 * layouts, binds it with a GMViewBinder and registers its click areas. Every debug log in all
 * three classes is gated by the shared static DEBUG flag.
 */
package org.lorvaria.mediation.gromore.adapter;

import sdk.base.app.AppContext;
import sdk.core.internal.stats.EventParams;
import sdk.core.internal.config.AdBlockingGate;
import mediation.sdk.core.ad.common.ActivityTracker;
import sdk.analytics.core.util.common.StrategyRequest;
import mediation.sdk.core.ad.common.RequestInput;
import sdk.analytics.core.util.common.KeyValuePair;
import ads.mediation.core.inland.control.AdBaseModel;
import ads.mediation.core.inland.control.AdWrapper;
import mediation.sdk.core.ad.loader.AdLoader;
import mediation.sdk.core.ad.loader.AdLoadListener;
import mediation.sdk.core.ad.loader.NativeViewHolder;
import mediation.sdk.core.type.AdStyle;
import mediation.sdk.core.type.AdType;
import mediation.sdk.core.resolve.data.AdResolveData;
import app.sdk.core.content.util.GlideImageLoader;
import mediation.sdk.core.format.ErrorFormatter;
import strings.codec.table.StringTable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.R;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

/**
 * Network entry point for banners. Each loadAd call builds a fresh loader, so only the latest
 * request can be reached through groMoreBannerLoader. The LongLogTag suppression covers the log
 * tags used throughout the class.
 */
@SuppressLint("LongLogTag")
public class GroMoreBannerAd extends BaseCustomNetWork<AdBaseModel, AdLoadListener> {
    /**
     * Resolved once from the string table when the class loads and used by the outer class's logs;
     * the nested classes look up their tags on each call instead.
     */
    public static final String TAG = StringTable.get("");
    /**
     * Holds the loader from the most recent loadAd; a new request replaces it and leaves the
     * earlier loader untouched.
     */
    public GroMoreBannerLoader groMoreBannerLoader;
    /**
     * Static switch shared by all three classes. When false, no debug log or eCPM dump runs; every
     * other path behaves the same either way.
     */
    public static boolean DEBUG = false;

    @Override
    public String getSourceTag() {
        return StringTable.get("");
    }

    /**
     * This parse tag is handed to each loader as sourceTypeTag, where ErrorFormatter uses it to
     * prefix the failure details given to fail().
     */
    @Override
    public String getSourceParseTag() {
        return StringTable.get("");
    }

    /**
     * Runs the base initialisation first and then starts the SDK through GroMoreInitHelper;
     * onHulkAdLoad calls the helper again if the SDK has still not initialised when a request
     * arrives.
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
     * Reports the adapter as usable only when the SDK class named in the string table can be
     * loaded by reflection. Class.forName throws instead of returning null, so the null check
     * passes whenever the lookup returns. Any Throwable, including a linkage error from an absent
     * SDK, yields false.
     */
    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringTable.get(""));
        }
        try {
            Class clazz = Class.forName(StringTable.get(""));
            if (DEBUG) {
                Log.d(TAG, StringTable.get("") + clazz);
            }
            if (clazz != null) {
                return true;
            }
        } catch (Throwable e) {
            if (DEBUG) {
                Log.e(TAG, StringTable.get(""), e);
            }
        }
        return false;
    }

    /**
     * load() is inherited from AdLoader and is not defined here; the request logic this adapter
     * supplies begins in the loader's onHulkAdLoad.
     */
    @Override
    public void loadAd(Context context, AdBaseModel adBaseModel, AdLoadListener customADRequestParam) {
        groMoreBannerLoader = new GroMoreBannerLoader(context, adBaseModel, customADRequestParam, getSourceParseTag());
        groMoreBannerLoader.load();
    }

    @Override
    public void destroy() {

    }

    /**
     * Holds the views shared by every self-rendered layout, and each subclass adds the image or
     * media view of one layout. The private constructors allow creation only from code inside
     * GroMoreBannerAd, and each get...View builder makes a fresh holder per render.
     */
    public static class AdViewHolder {
        public TextView mTitle;//标题
        public TextView mSource;//作者或者来源
        public TextView mDescription;//描述
        public ImageView mIcon;//广告图标
        public Button mCreativeButton;//创意按钮
        public ImageView mDislike;//不喜欢按钮

        /**
         * Filled from tt_ad_logo by the group, large, vertical and video builders, and named as
         * logoLayoutId in every view binder.
         */
        public RelativeLayout mLogo;


        /**
         * 应用下载信息
         */
        public LinearLayout app_info;
        /**
         * Text views inside app_info. setDownLoadAppInfo fills them only when the ad carries
         * download app info, writing a string-table prefix followed by the value.
         */
        public TextView app_name,
                author_name,
                package_size,
                permissions_url,
                privacy_agreement,
                permissions_content,
                version_name; //版本号

        /**
         * Tells the SDK which layout ids serve as title, images, button and logo; bindData passes
         * it to registerView together with the layout.
         */
        public GMViewBinder viewBinder;

        private AdViewHolder() {
        }
    }

    /**
     * Three-image holder used for image mode 4; bindData adds all three images to the clickable
     * views.
     */
    public static class GroupAdViewHolder extends AdViewHolder {
        public ImageView mGroupImage1;//广告的组图1张
        public ImageView mGroupImage2;//广告的组图2张
        public ImageView mGroupImage3;//广告的组图3张

        private GroupAdViewHolder() {
            super();
        }
    }

    /**
     * Single vertical-image holder used for image mode 16.
     */
    public static class VerticalAdViewHolder extends AdViewHolder {
        public ImageView mVerticalImage;//广告的竖图1张

        private VerticalAdViewHolder() {
            super();
        }
    }

    /**
     * Small-cover holder used for image mode 2.
     */
    public static class SmallAdViewHolder extends AdViewHolder {
        public ImageView mSmallImage;//广告的封面小图1张

        private SmallAdViewHolder() {
            super();
        }
    }

    /**
     * Large-image holder used for image mode 3.
     */
    public static class LargeAdViewHolder extends AdViewHolder {
        public ImageView mLargeImage;//广告的大图1张

        private LargeAdViewHolder() {
            super();
        }
    }

    /**
     * Holder for modes 5 and 15. This code loads no image into videoView; it is bound as the
     * binder's media view id and added to the click views.
     */
    public static class VideoAdViewHolder extends AdViewHolder {
        public FrameLayout videoView;//自定义的视频播放的view

        private VideoAdViewHolder() {
            super();
        }
    }


    /**
     * Loads one banner for the placement carried by the base model and converts each outcome into
     * succeed() or fail() with a StrategyRequest code.
     */
    public static class GroMoreBannerLoader extends AdLoader<GMBannerAd> {
        /**
         * May be null. ErrorFormatter prefixes it onto the detail strings of load failures.
         */
        @Nullable
        public final String sourceTypeTag;

        public GroMoreBannerLoader(Context context, AdBaseModel adBaseModel, AdLoadListener requestParameter, @Nullable String sourceTypeTag) {
            super(
                    context,
                    adBaseModel,
                    requestParameter
            );
            this.sourceTypeTag = sourceTypeTag;
        }
        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public boolean onHulkAdError(KeyValuePair loadError) {
            return false;
        }

        /**
         * Two preconditions are checked in order, and each one ends the request with fail() when
         * it is not met: the SDK config must have loaded, and placementId must be non-empty. When
         * the config is missing, initialisation starts if it has not run, but the request still
         * fails with SDK_NOT_READY instead of waiting. A request made during startup therefore
         * fails, and only a later one can succeed.
         */
        @Override
        public void onHulkAdLoad() {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                } else {
                    if (DEBUG) {
                        Log.d(StringTable.get(""), StringTable.get(""));
                    }
                }
                // The failure detail passed here is just the pair's first element; the placement
                // and Activity failures follow the same pattern.
                StrategyRequest errorCode = StrategyRequest.SDK_NOT_READY;
                KeyValuePair loadError = new KeyValuePair(errorCode.code, errorCode.message);
                fail(loadError, loadError.first);
                return;
            }

            // TextUtils.isEmpty treats both null and "" as empty, so either one fails with
            // PLACEMENT_ID_EMPTY before any SDK call.
            if (TextUtils.isEmpty(placementId)) {
                StrategyRequest errorCode = StrategyRequest.PLACEMENT_ID_EMPTY;
                KeyValuePair loadError = new KeyValuePair(errorCode.code, errorCode.message);
                fail(loadError, loadError.first);
                return;
            }

            loadBannerAd(placementId);
        }

        /**
         * Every ad from this loader is declared BANNER, whichever render path the SDK later takes.
         */
        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.BANNER;
        }

        /**
         * Wraps a loaded banner in GroMoreStaticBannerAd, which shares this loader and context.
         * Show, click and destroy handling live in that wrapper.
         */
        @Override
        public AdWrapper<GMBannerAd> onHulkAdSucceed(final GMBannerAd ad) {
            return new GroMoreStaticBannerAd(mContext, this, ad);
        }

        /**
         * The GMBannerAd constructor takes an Activity, so a live tracked Activity is required.
         * Without one the request fails with ACTIVITY_EMPTY and the SDK is never called. Otherwise
         * the anonymous load callback is the only place the outcome is reported.
         */
        private void loadBannerAd(String pid) {
            if (DEBUG) {
                Log.d(StringTable.get(""), StringTable.get("") + pid);
            }
            // The tracker returns a weak reference, and both the reference and its target are
            // checked because the Activity may already have been collected.
            WeakReference<Activity> weakReference = ActivityTracker.getInstance().getActivity();

            if (weakReference != null && weakReference.get() != null) {
                final GMBannerAd mGMBannerAd = new GMBannerAd(weakReference.get(), pid);

                // GDT自渲染logo的大小与位置（右上角）
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(RequestInput.dp2px(weakReference.get().getApplicationContext(), 40.0F), RequestInput.dp2px(weakReference.get().getApplicationContext(), 13.0F), Gravity.TOP | Gravity.RIGHT);

                // The top-right logo params go into the option builder from GMAdOptionUtil, and
                // they reach the request only through setGMAdSlotGDTOption below.
                GMAdSlotGDTOption.Builder builder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(params);
                // The slot asks for banner size 3 with a close button, bid notification and muted
                // video, and adds per-network options taken from GMAdOptionUtil.
                mGMBannerAd.loadAd(
                        new GMAdSlotBanner.Builder()
                                .setBannerSize(3)//banner广告位尺寸
                                //允许关闭广告
                                .setAllowShowCloseBtn(true)
                                .setBidNotify(true)
                                //配置gdt专有自定义参数
                                .setGMAdSlotGDTOption(builder.build())
                                //配置admob专有自定义参数
                                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                                .setMuted(true)//静音播放视频广告
                                .build(),
                        new GMBannerAdLoadCallback() {
                            // On load, the show eCPM is copied onto the shared load model. The
                            // ad's source is then checked against the strategy verifier and the
                            // blocking gate before succeed() is called. The eCPM dumps that run
                            // first happen only under DEBUG.
                            @Override
                            public void onAdLoaded() {
                                if (DEBUG) {
                                    Log.e(StringTable.get(""), StringTable.get(""));
                                }

                                // Debug-only dump of every bidding result, the best result and the
                                // cache list; none of it affects the outcome.
                                if (DEBUG) {
                                    List<GMAdEcpmInfo> mGMAdEcpmInfoList = mGMBannerAd.getMultiBiddingEcpm();
                                    if (null != mGMAdEcpmInfoList) {
                                        for (GMAdEcpmInfo gmAdEcpmInfo : mGMAdEcpmInfoList) {
                                            Log.e(StringTable.get(""), StringTable.get("") + gmAdEcpmInfo.getAdNetworkPlatformId()
                                                    + StringTable.get("") + gmAdEcpmInfo.getAdNetworkRitId()
                                                    + StringTable.get("") + gmAdEcpmInfo.getReqBiddingType()
                                                    + StringTable.get("") + gmAdEcpmInfo.getPreEcpm()
                                                    + StringTable.get("") + gmAdEcpmInfo.getLevelTag()
                                                    + StringTable.get("") + gmAdEcpmInfo.getErrorMsg()
                                                    + StringTable.get("") + gmAdEcpmInfo.getRequestId()
                                                    + StringTable.get("") + gmAdEcpmInfo.getAdNetworkPlatformName()
                                                    + StringTable.get("") + gmAdEcpmInfo.getCustomAdNetworkPlatformName());
                                        }

                                    }
                                    GMAdEcpmInfo mGMAdEcpmInfoList1 = mGMBannerAd.getBestEcpm();
                                    if (null != mGMAdEcpmInfoList1) {
                                        Log.e(StringTable.get(""), StringTable.get("") + mGMAdEcpmInfoList1.getAdNetworkPlatformId()
                                                + StringTable.get("") + mGMAdEcpmInfoList1.getAdNetworkRitId()
                                                + StringTable.get("") + mGMAdEcpmInfoList1.getReqBiddingType()
                                                + StringTable.get("") + mGMAdEcpmInfoList1.getPreEcpm()
                                                + StringTable.get("") + mGMAdEcpmInfoList1.getLevelTag()
                                                + StringTable.get("") + mGMAdEcpmInfoList1.getErrorMsg()
                                                + StringTable.get("") + mGMAdEcpmInfoList1.getRequestId()
                                                + StringTable.get("") + mGMAdEcpmInfoList1.getAdNetworkPlatformName()
                                                + StringTable.get("") + mGMAdEcpmInfoList1.getCustomAdNetworkPlatformName());
                                    }
                                    List<GMAdEcpmInfo> cacheList = mGMBannerAd.getCacheList();
                                    if (cacheList != null) {
                                        for (GMAdEcpmInfo gmAdEcpmInfo : cacheList) {
                                            Log.e(StringTable.get(""), StringTable.get("") + gmAdEcpmInfo.getAdNetworkPlatformId()
                                                    + StringTable.get("") + gmAdEcpmInfo.getAdNetworkRitId()
                                                    + StringTable.get("") + gmAdEcpmInfo.getReqBiddingType()
                                                    + StringTable.get("") + gmAdEcpmInfo.getPreEcpm()
                                                    + StringTable.get("") + gmAdEcpmInfo.getLevelTag()
                                                    + StringTable.get("") + gmAdEcpmInfo.getErrorMsg()
                                                    + StringTable.get("") + gmAdEcpmInfo.getRequestId()
                                                    + StringTable.get("") + gmAdEcpmInfo.getAdNetworkPlatformName()
                                                    + StringTable.get("") + gmAdEcpmInfo.getCustomAdNetworkPlatformName());
                                        }
                                    }

                                }
                                // When mLoadAdBase is null or the SDK has no show eCPM yet,
                                // preEcpm keeps whatever value it already had.
                                if (null != mLoadAdBase) {
                                    GMAdEcpmInfo ecpmInfo = mGMBannerAd.getShowEcpm();
                                    if (ecpmInfo != null) {
                                        mLoadAdBase.preEcpm = ecpmInfo.getPreEcpm();
                                    }
                                }
                                // GroMoreInitHelper returns an optional source, which is unwrapped
                                // to null when absent; that null is then passed to both checks
                                // below.
                                String hulkSource = GroMoreInitHelper.getHulkSource(mGMBannerAd).orNull();

                                // The || short-circuits, so reportBlockEvent runs only when the
                                // strategy verifier did not intercept, and a block event is
                                // reported at most once per onAdLoaded call. Either check blocks
                                // the ad. The error pairs the AD_BLOCKED code with the
                                // BLOCKED_BY_STRATEGY message, and the formatted detail embeds
                                // both.
                                if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(hulkSource) || AdBlockingGate.getInstance(AppContext.getContext()).reportBlockEvent(hulkSource, StringTable.get(""))) {
                                    KeyValuePair loadError = new KeyValuePair(StrategyRequest.AD_BLOCKED.code, StrategyRequest.BLOCKED_BY_STRATEGY.message);
                                    fail(loadError, ErrorFormatter.format(sourceTypeTag, StringTable.get("") + loadError.first + StringTable.get("") + loadError.second + StringTable.get("")));
                                } else {
                                    // Hands the banner to the base loader; onHulkAdSucceed above
                                    // is this loader's hook for wrapping a GMBannerAd.
                                    succeed(mGMBannerAd);
                                }
                            }

                            // A null error still fails the request, with LOAD_FAILED and an empty
                            // detail. Otherwise the SDK's code and message are attached both as
                            // extra pair fields and inside the formatted detail string.
                            @Override
                            public void onAdFailedToLoad(AdError adError) {
                                if (DEBUG) {
                                    Log.e(StringTable.get(""), StringTable.get("") + adError.code + StringTable.get("") + adError.message);
                                    if (mGMBannerAd != null) {
                                        Log.d(StringTable.get(""), StringTable.get("") + mGMBannerAd.getAdLoadInfoList().toString());
                                    }
                                }

                                if (null == adError) {
                                    StrategyRequest errorCode = StrategyRequest.LOAD_FAILED;
                                    fail(new KeyValuePair(errorCode.code, errorCode.message), "");
                                } else {
                                    StrategyRequest errorCode = StrategyRequest.LOAD_FAILED;
                                    // 附带GroMore返回的错误码与错误信息
                                    KeyValuePair loadError = new KeyValuePair(errorCode.code, errorCode.message, StringTable.get("") + adError.code, adError.message);
                                    fail(loadError, ErrorFormatter.format(sourceTypeTag, StringTable.get("") + adError.code + StringTable.get("") + adError.message + StringTable.get("")));
                                }
                            }
                        });
            } else {
                // Reached when no Activity is tracked or it has been collected; no banner is
                // created and nothing loads.
                StrategyRequest errorCode = StrategyRequest.ACTIVITY_EMPTY;
                KeyValuePair loadError = new KeyValuePair(errorCode.code, errorCode.message);
                fail(loadError, loadError.first);
            }
        }
    }

    /**
     * Display wrapper around one loaded banner. onPrepare places the banner in the host container
     * and forwards impression and click callbacks, and the native-to-banner listener builds
     * self-rendered views. onDestroy releases the SDK object. The show eCPM exposes which network
     * and rit served the ad.
     */
    public static class GroMoreStaticBannerAd extends AdWrapper<GMBannerAd> implements IGroMoreAdInfo {

        /**
         * Set to null by onDestroy. getPlacementId, getShowEcpm, onPrepare and onResume check for
         * null first, so after destroy they return null or do nothing.
         */
        public GMBannerAd gmBannerAd;
        /**
         * Latches true on the first onAdShow. After that, onAdShowFail no longer reports a failed
         * impression, so a show failure that follows a successful show is not counted.
         */
        public boolean hasOnAdShow = false;

        /**
         * Keeps its own typed reference to the banner alongside the one handed to the base
         * wrapper, and turns observer state on at creation.
         */
        public GroMoreStaticBannerAd(Context context, AdLoader<GMBannerAd> loader, GMBannerAd bannerAd) {
            super(context, loader, bannerAd);
            this.gmBannerAd = bannerAd;
            setObserverState(true);
        }

        @Override
        public void showDislikeDialog() {

        }

        /**
         * Returns the rit id of the network that won the show, read from the show eCPM. The result
         * is null when the banner has been destroyed or the SDK has no show eCPM yet.
         */
        @Override
        public String getPlacementId() {
            if (gmBannerAd != null) {
                GMAdEcpmInfo gmAdEcpmInfo = gmBannerAd.getShowEcpm();
                if (gmAdEcpmInfo != null) {
                    if (DEBUG) {
                        Log.d(StringTable.get(""), StringTable.get("") + gmAdEcpmInfo.getAdNetworkRitId());
                    }
                    return gmAdEcpmInfo.getAdNetworkRitId();
                }
            }
            return null;
        }

        /**
         * GroMoreUtil.updateAdParameter receives this wrapper as IGroMoreAdInfo when an impression
         * occurs. After onDestroy this accessor returns null.
         */
        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (gmBannerAd != null) {
                return gmBannerAd.getShowEcpm();
            }
            return null;
        }

        /**
         * notifyCallShowAd fires before any check, so a show call is reported even when the banner
         * is destroyed, not ready or has no container. A banner that is not ready sends a tracking
         * event with the position id and category and stops. With a container, the container is
         * cleared and made visible, both listeners are installed and the SDK's banner view is
         * added. clickViewList is not consulted on this path; click areas come from bindData.
         */
        @Override
        public void onPrepare(NativeViewHolder customContainerView, @Nullable List<View> clickViewList) {
            if (DEBUG) {
                Log.d(StringTable.get(""), StringTable.get("") + Thread.currentThread().getName());
            }

            notifyCallShowAd();

            if (null == gmBannerAd) {
                return;
            }

            // Readiness is checked before any view work. A banner that is not ready sets no
            // listener and the container is not cleared, so it keeps whatever it already held.
            if (!gmBannerAd.isReady()) {
                if (DEBUG) {
                    Log.d(StringTable.get(""), StringTable.get(""));
                }
                EventParams event = new EventParams();
                event.setTag(StringTable.get(""));
                event.setTarget(StringTable.get(""));
                event.setMessage(mBaseAdParameter.adPositionId);
                event.setCategory(mBaseAdParameter.adCategory);
                event.setSender(StringTable.get(""));
                event.build().send();
                return;
            }

            // A null holder or container skips listener setup entirely, so no impression or click
            // from this show is forwarded.
            if (null != customContainerView && null != customContainerView.container) {

                // Clearing first means a previous ad's view never sits beside this one. Afterwards
                // the container holds only this banner's view, or nothing when the SDK returns
                // none.
                customContainerView.container.removeAllViews();
                if (customContainerView.container.getVisibility() != View.VISIBLE) {
                    customContainerView.container.setVisibility(View.VISIBLE);
                }

                // Impressions and clicks are forwarded to the framework; close, open and leave
                // events are only logged.
                gmBannerAd.setAdBannerListener(new GMBannerAdListener() {
                    /**
                     * 广告曝光回调
                     */
                    @Override
                    public void onAdShow() {
                        if (DEBUG) {
                            Log.d(StringTable.get(""), StringTable.get(""));
                            GMAdEcpmInfo gmAdEcpmInfo = gmBannerAd.getShowEcpm();
                            if (gmAdEcpmInfo != null) {
                                Log.d(StringTable.get(""), StringTable.get("") + gmAdEcpmInfo.getAdNetworkRitId()
                                        + StringTable.get("") + gmAdEcpmInfo.getAdnName() + StringTable.get("") + gmAdEcpmInfo.getPreEcpm());
                            }
                        }
                        // The flag is set before anything else so that a later onAdShowFail sees
                        // it. updateAdParameter receives the base parameters and this wrapper
                        // before notifyAdImpressed, so the parameters are updated first.
                        hasOnAdShow = true;
                        GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticBannerAd.this);
                        notifyAdImpressed();
                    }

                    @Override
                    public void onAdShowFail(AdError adError) {
                        if (DEBUG) {
                            Log.d(StringTable.get(""), StringTable.get("") + adError.message);
                        }
                        // Reported as a failed impression carrying the SDK error code, but only
                        // while no show has happened.
                        if (!hasOnAdShow) {
                            notifyAdImpressed(adError.code, StringTable.get("") + adError.message);
                        }
                    }

                    /**
                     * 广告点击回调
                     */
                    @Override
                    public void onAdClicked() {
                        if (DEBUG) {
                            Log.d(StringTable.get(""), StringTable.get(""));
                        }
                        notifyAdClicked();
                    }


                    /**
                     * 横幅被用户关闭的回调
                     */
                    @Override
                    public void onAdClosed() {
                        if (DEBUG) {
                            Log.d(StringTable.get(""), StringTable.get(""));
                        }
                    }

                    /**
                     * 广告打开浮层 比如内置浏览器
                     */
                    @Override
                    public void onAdOpened() {
                        if (DEBUG) {
                            Log.d(StringTable.get(""), StringTable.get(""));
                        }
                    }

                    /**
                     * 广告离开浮层
                     */
                    @Override
                    public void onAdLeftApplication() {
                        if (DEBUG) {
                            Log.d(StringTable.get(""), StringTable.get(""));
                        }
                    }

                });

                // Delegates view creation to getBannerViewFromNativeAd, which returns null for a
                // null ad info and for image modes it does not handle.
                gmBannerAd.setNativeToBannerListener(new GMNativeToBannerListener() {
                    /**
                     * 返回自渲染广告的自定义view
                     *
                     * @param gmNativeAdInfo 自渲染广告内容
                     * @return View 广告渲染view
                     */
                    @Override
                    public View getGMBannerViewFromNativeAd(GMNativeAdInfo gmNativeAdInfo) {
                        return getBannerViewFromNativeAd(gmNativeAdInfo);
                    }
                });

                // A null banner view sends a tracking event built like the not-ready one and
                // leaves the container empty but visible.
                View adView = gmBannerAd.getBannerView();
                if (adView != null) {
                    customContainerView.container.addView(adView);
                } else {
                    if (DEBUG) {
                        Log.d(StringTable.get(""), StringTable.get(""));
                    }
                    EventParams event = new EventParams();
                    event.setTag(StringTable.get(""));
                    event.setTarget(StringTable.get(""));
                    event.setMessage(mBaseAdParameter.adPositionId);
                    event.setCategory(mBaseAdParameter.adCategory);
                    event.setSender(StringTable.get(""));
                    event.build().send();
                }
            }
        }

        /**
         * When given a non-null banner, builds and registers this wrapper through
         * AdWrapper.Builder. It uses the model's ad type, falling back to NATIVE when that is
         * unset, allows caching and turns auto-load on. A null argument does nothing.
         */
        @Override
        public void setContentNative(@Nullable GMBannerAd customObject) {

            if (null != customObject) {

                AdType adType = mBaseAdParameter.adType;
                if (adType == null) {
                    adType = AdType.NATIVE;
                }
                AdWrapper.Builder builder = new AdWrapper.Builder(this, mBaseAdParameter);
                builder.setSkipCache(false);
                builder.setAutoLoad(true);
                builder.setAdType(adType);
                builder.build();
            }
        }

        /**
         * Reports the base wrapper's destroyed state, which onResume also consults.
         */
        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public long getExpiredTime() {
            // Fixed lifetime of 1000 × 60 × 30 = 1,800,000 ms, which is thirty minutes, whatever
            // the network or the load time.
            return 1000L * 60 * 30;//30min
        }

        /**
         * 调用destroy()方法释放
         */
        @Override
        public void onDestroy() {
            // Destroys the SDK banner and clears the reference, so a second call finds null and
            // does nothing, and the getters return null from then on.
            if (gmBannerAd != null) {
                gmBannerAd.destroy();
                gmBannerAd = null;
            }
        }

        @Override
        public AdResolveData getResolveAdData() {
            // Returns the base wrapper's resolve data unchanged.
            return mResolveAdData;
        }

        @Override
        public void onResume() {
            // Runs the base resume first, then forwards resume to the SDK banner only while the
            // banner exists and the wrapper is not destroyed.
            super.onResume();
            if (gmBannerAd != null) {
                if (!isDestroyed()) {
                    gmBannerAd.onResume();
                }
            }
        }

        /**
         * 自渲染支持转化banner方法
         */
        private View getBannerViewFromNativeAd(GMNativeAdInfo gmNativeAdInfo) {
            View view = null;
            if (gmNativeAdInfo == null) {
                return null;
            }
            // Picks a layout by image mode, as the inline comments label each case. Modes 5 and 15
            // share the video layout, and any mode other than 2, 3, 4, 5, 15 or 16 falls to the
            // last branch and returns null.
            if (gmNativeAdInfo.getAdImageMode() == 2) {//小图
                view = getSmallAdView(null, gmNativeAdInfo);
            } else if (gmNativeAdInfo.getAdImageMode() == 3) {//大图
                view = getLargeAdView(null, gmNativeAdInfo);
            } else if (gmNativeAdInfo.getAdImageMode() == 4) {//三小图
                view = getGroupAdView(null, gmNativeAdInfo);
            } else if (gmNativeAdInfo.getAdImageMode() == 5) {//视频
                view = getVideoView(null, gmNativeAdInfo);
            } else if (gmNativeAdInfo.getAdImageMode() == 16) {//竖图
                view = getVerticalAdView(null, gmNativeAdInfo);
            } else if (gmNativeAdInfo.getAdImageMode() == 15) {//竖版视频
                view = getVideoView(null, gmNativeAdInfo);
            } else {
                if (DEBUG) {
                    Log.d(StringTable.get(""), StringTable.get(""));
                }
            }

            return view;
        }

        /**
         * Inflates the three-image layout, collects its views into a GroupAdViewHolder and builds
         * a binder whose main image and first group image are the same view. After bindData,
         * images load only when the list has at least three entries. With two entries nothing
         * loads; with four, the first three load and the rest are ignored. A null entry is skipped
         * on its own.
         */
        private View getGroupAdView(ViewGroup convertView, @NonNull GMNativeAdInfo gmNativeAd) {
            View view = null;

            // Every caller passes a null convertView, so with attachToRoot false the layout
            // inflates as a detached view that the SDK receives through the listener.
            view = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_group_pic, convertView, false);
            GroupAdViewHolder adViewHolder = new GroupAdViewHolder();


            adViewHolder.mTitle = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
            adViewHolder.mSource = (TextView) view.findViewById(R.id.tv_listitem_ad_source);
            adViewHolder.mDescription = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);

            adViewHolder.mGroupImage1 = (ImageView) view.findViewById(R.id.iv_listitem_image1);
            adViewHolder.mGroupImage2 = (ImageView) view.findViewById(R.id.iv_listitem_image2);
            adViewHolder.mGroupImage3 = (ImageView) view.findViewById(R.id.iv_listitem_image3);

            adViewHolder.mIcon = (ImageView) view.findViewById(R.id.iv_listitem_icon);
            adViewHolder.mDislike = (ImageView) view.findViewById(R.id.iv_listitem_dislike);
            adViewHolder.mCreativeButton = (Button) view.findViewById(R.id.btn_listitem_creative);
            adViewHolder.mLogo = view.findViewById(R.id.tt_ad_logo);


            adViewHolder.app_info = view.findViewById(R.id.app_info);
            adViewHolder.app_name = view.findViewById(R.id.app_name);
            adViewHolder.author_name = view.findViewById(R.id.author_name);
            adViewHolder.package_size = view.findViewById(R.id.package_size);
            adViewHolder.permissions_url = view.findViewById(R.id.permissions_url);
            adViewHolder.permissions_content = view.findViewById(R.id.permissions_content);
            adViewHolder.privacy_agreement = view.findViewById(R.id.privacy_agreement);
            adViewHolder.version_name = view.findViewById(R.id.version_name);

            // The layout id given to the Builder is the one inflated above, and each view id must
            // exist in that layout for the binder to find it.
            GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_group_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .mainImageId(R.id.iv_listitem_image1)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .callToActionId(R.id.btn_listitem_creative)
                    .iconImageId(R.id.iv_listitem_icon)
                    .groupImage1Id(R.id.iv_listitem_image1)
                    .groupImage2Id(R.id.iv_listitem_image2)
                    .groupImage3Id(R.id.iv_listitem_image3)
                    .build();
            adViewHolder.viewBinder = viewBinder;

            bindData(view, adViewHolder, gmNativeAd, viewBinder);
            // getImageList() is called again for each access, so the size check and the three
            // reads all go to the SDK.
            if (gmNativeAd.getImageList() != null && gmNativeAd.getImageList().size() >= 3) {
                String image1 = gmNativeAd.getImageList().get(0);
                String image2 = gmNativeAd.getImageList().get(1);
                String image3 = gmNativeAd.getImageList().get(2);
                if (image1 != null) {
                    GlideImageLoader.loadImage(getContext(), image1, adViewHolder.mGroupImage1);
                }
                if (image2 != null) {
                    GlideImageLoader.loadImage(getContext(), image2, adViewHolder.mGroupImage2);
                }
                if (image3 != null) {
                    GlideImageLoader.loadImage(getContext(), image3, adViewHolder.mGroupImage3);
                }
            }
            return view;
        }

        /**
         * Large-image layout. After bindData, the single image URL loads into mLargeImage, and a
         * null URL leaves the image empty.
         */
        private View getLargeAdView(ViewGroup convertView, @NonNull GMNativeAdInfo gmNativeAd) {
            View view = null;

            view = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_large_pic, convertView, false);
            LargeAdViewHolder adViewHolder = new LargeAdViewHolder();


            adViewHolder.mTitle = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
            adViewHolder.mDescription = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);
            adViewHolder.mSource = (TextView) view.findViewById(R.id.tv_listitem_ad_source);

            adViewHolder.mLargeImage = (ImageView) view.findViewById(R.id.iv_listitem_image);

            adViewHolder.mIcon = (ImageView) view.findViewById(R.id.iv_listitem_icon);
            adViewHolder.mDislike = (ImageView) view.findViewById(R.id.iv_listitem_dislike);
            adViewHolder.mCreativeButton = (Button) view.findViewById(R.id.btn_listitem_creative);
            adViewHolder.mLogo = view.findViewById(R.id.tt_ad_logo);


            adViewHolder.app_info = view.findViewById(R.id.app_info);
            adViewHolder.app_name = view.findViewById(R.id.app_name);
            adViewHolder.author_name = view.findViewById(R.id.author_name);
            adViewHolder.package_size = view.findViewById(R.id.package_size);
            adViewHolder.permissions_url = view.findViewById(R.id.permissions_url);
            adViewHolder.permissions_content = view.findViewById(R.id.permissions_content);
            adViewHolder.privacy_agreement = view.findViewById(R.id.privacy_agreement);
            adViewHolder.version_name = view.findViewById(R.id.version_name);

            GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_large_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .mainImageId(R.id.iv_listitem_image)
                    .callToActionId(R.id.btn_listitem_creative)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();
            adViewHolder.viewBinder = viewBinder;

            bindData(view, adViewHolder, gmNativeAd, viewBinder);

            if (gmNativeAd.getImageUrl() != null) {
                GlideImageLoader.loadImage(getContext(), gmNativeAd.getImageUrl(), adViewHolder.mLargeImage);
            }


            return view;
        }

        /**
         * Small-cover layout following the same flow as the large one, with mSmallImage as the
         * image target.
         */
        private View getSmallAdView(ViewGroup convertView, @NonNull GMNativeAdInfo gmNativeAd) {
            View view = null;

            view = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_small_pic, null, false);
            SmallAdViewHolder adViewHolder = new SmallAdViewHolder();


            adViewHolder.mTitle = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
            adViewHolder.mSource = (TextView) view.findViewById(R.id.tv_listitem_ad_source);
            adViewHolder.mDescription = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);

            adViewHolder.mSmallImage = (ImageView) view.findViewById(R.id.iv_listitem_image);

            adViewHolder.mIcon = (ImageView) view.findViewById(R.id.iv_listitem_icon);
            adViewHolder.mDislike = (ImageView) view.findViewById(R.id.iv_listitem_dislike);
            adViewHolder.mCreativeButton = (Button) view.findViewById(R.id.btn_listitem_creative);


            adViewHolder.app_info = view.findViewById(R.id.app_info);
            adViewHolder.app_name = view.findViewById(R.id.app_name);
            adViewHolder.author_name = view.findViewById(R.id.author_name);
            adViewHolder.package_size = view.findViewById(R.id.package_size);
            adViewHolder.permissions_url = view.findViewById(R.id.permissions_url);
            adViewHolder.permissions_content = view.findViewById(R.id.permissions_content);
            adViewHolder.privacy_agreement = view.findViewById(R.id.privacy_agreement);
            adViewHolder.version_name = view.findViewById(R.id.version_name);

            GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_small_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .callToActionId(R.id.btn_listitem_creative)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();
            adViewHolder.viewBinder = viewBinder;

            bindData(view, adViewHolder, gmNativeAd, viewBinder);

            if (gmNativeAd.getImageUrl() != null) {
                GlideImageLoader.loadImage(getContext(), gmNativeAd.getImageUrl(), adViewHolder.mSmallImage);
            }


            return view;
        }

        /**
         * Vertical-image layout following the same flow, with mVerticalImage as the image target.
         */
        private View getVerticalAdView(ViewGroup convertView, @NonNull GMNativeAdInfo gmNativeAd) {
            View view = null;

            view = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_vertical_pic, convertView, false);
            VerticalAdViewHolder adViewHolder = new VerticalAdViewHolder();


            adViewHolder.mTitle = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
            adViewHolder.mSource = (TextView) view.findViewById(R.id.tv_listitem_ad_source);
            adViewHolder.mDescription = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);

            adViewHolder.mVerticalImage = (ImageView) view.findViewById(R.id.iv_listitem_image);

            adViewHolder.mIcon = (ImageView) view.findViewById(R.id.iv_listitem_icon);
            adViewHolder.mDislike = (ImageView) view.findViewById(R.id.iv_listitem_dislike);
            adViewHolder.mCreativeButton = (Button) view.findViewById(R.id.btn_listitem_creative);
            adViewHolder.mLogo = view.findViewById(R.id.tt_ad_logo);


            adViewHolder.app_info = view.findViewById(R.id.app_info);
            adViewHolder.app_name = view.findViewById(R.id.app_name);
            adViewHolder.author_name = view.findViewById(R.id.author_name);
            adViewHolder.package_size = view.findViewById(R.id.package_size);
            adViewHolder.permissions_url = view.findViewById(R.id.permissions_url);
            adViewHolder.permissions_content = view.findViewById(R.id.permissions_content);
            adViewHolder.privacy_agreement = view.findViewById(R.id.privacy_agreement);
            adViewHolder.version_name = view.findViewById(R.id.version_name);

            GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_vertical_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .iconImageId(R.id.iv_listitem_icon)
                    .callToActionId(R.id.btn_listitem_creative)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .build();
            adViewHolder.viewBinder = viewBinder;

            bindData(view, adViewHolder, gmNativeAd, viewBinder);

            if (gmNativeAd.getImageUrl() != null) {
                GlideImageLoader.loadImage(getContext(), gmNativeAd.getImageUrl(), adViewHolder.mVerticalImage);
            }


            return view;
        }

        /**
         * Video layout. The media container is bound with mediaViewIdId, and this code loads no
         * image into it. Any exception during inflation or binding is printed and swallowed. The
         * method then returns whatever view was inflated, which is null if inflation itself threw.
         */
        private View getVideoView(ViewGroup convertView, @NonNull GMNativeAdInfo gmNativeAd) {
            View view = null;
            try {

                view = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_large_video, convertView, false);
                VideoAdViewHolder adViewHolder = new VideoAdViewHolder();


                adViewHolder.mTitle = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
                adViewHolder.mDescription = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);
                adViewHolder.mSource = (TextView) view.findViewById(R.id.tv_listitem_ad_source);
                adViewHolder.videoView = (FrameLayout) view.findViewById(R.id.iv_listitem_video);

                adViewHolder.mIcon = (ImageView) view.findViewById(R.id.iv_listitem_icon);
                adViewHolder.mDislike = (ImageView) view.findViewById(R.id.iv_listitem_dislike);
                adViewHolder.mCreativeButton = (Button) view.findViewById(R.id.btn_listitem_creative);
                adViewHolder.mLogo = view.findViewById(R.id.tt_ad_logo);


                adViewHolder.app_info = view.findViewById(R.id.app_info);
                adViewHolder.app_name = view.findViewById(R.id.app_name);
                adViewHolder.author_name = view.findViewById(R.id.author_name);
                adViewHolder.package_size = view.findViewById(R.id.package_size);
                adViewHolder.permissions_url = view.findViewById(R.id.permissions_url);
                adViewHolder.permissions_content = view.findViewById(R.id.permissions_content);
                adViewHolder.privacy_agreement = view.findViewById(R.id.privacy_agreement);
                adViewHolder.version_name = view.findViewById(R.id.version_name);

                GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_large_video)
                        .titleId(R.id.tv_listitem_ad_title)
                        .sourceId(R.id.tv_listitem_ad_source)
                        .descriptionTextId(R.id.tv_listitem_ad_desc)
                        .mediaViewIdId(R.id.iv_listitem_video)
                        .callToActionId(R.id.btn_listitem_creative)
                        .logoLayoutId(R.id.tt_ad_logo)
                        .iconImageId(R.id.iv_listitem_icon)
                        .build();
                adViewHolder.viewBinder = viewBinder;

                bindData(view, adViewHolder, gmNativeAd, viewBinder);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }

        /**
         * Wires one inflated layout to the native ad: the dislike control, the app-info block, the
         * click and creative areas, the text and icon, and the call-to-action button. registerView
         * hands the layout, both click lists and the binder to the SDK, but only while a tracked
         * Activity is alive. Without one, the views are filled with content but not registered.
         */
        private void bindData(View convertView, final AdViewHolder adViewHolder, GMNativeAdInfo gmNativeAd, GMViewBinder viewBinder) {
            final WeakReference<Activity> weakReference = ActivityTracker.getInstance().getActivity();

            // The dislike dialog is created once per bind from the current Activity, and its
            // callback is set on every click right after the dialog is shown. When the ad has
            // dislike but no Activity is tracked, the dislike view keeps the visibility its layout
            // declared.
            if (gmNativeAd.hasDislike()) {
                if (weakReference != null && weakReference.get() != null) {
                    final GMAdDislike ttAdDislike = gmNativeAd.getDislikeDialog(weakReference.get());
                    adViewHolder.mDislike.setVisibility(View.VISIBLE);
                    adViewHolder.mDislike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ttAdDislike.showDislikeDialog();
                            ttAdDislike.setDislikeCallback(new GMDislikeCallback() {
                                @Override
                                public void onSelected(int position, String s) {
                                    if (DEBUG) {
                                        Log.d(StringTable.get(""), StringTable.get("") + s);
                                    }
                                    // The chosen position and text go to dislikeSelected on the
                                    // base wrapper.
                                    dislikeSelected(position, s);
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

                                @Override
                                public void onShow() {

                                }
                            });
                        }
                    });
                }
            } else {
                if (adViewHolder.mDislike != null) {
                    adViewHolder.mDislike.setVisibility(View.GONE);
                }
            }


            //bind  app info data
            setDownLoadAppInfo(gmNativeAd, adViewHolder);

            //可点击view的列表

            List<View> clickViews = new ArrayList<>();
            // The root, source, title, description and icon are clickable in every layout. The
            // instanceof chain then adds each subclass's image or media view, three for the group
            // layout. The subclasses are siblings, so at most one branch matches.
            clickViews.add(convertView);
            clickViews.add(adViewHolder.mSource);
            clickViews.add(adViewHolder.mTitle);
            clickViews.add(adViewHolder.mDescription);
            clickViews.add(adViewHolder.mIcon);

            if (adViewHolder instanceof LargeAdViewHolder) {
                clickViews.add(((LargeAdViewHolder) adViewHolder).mLargeImage);
            } else if (adViewHolder instanceof SmallAdViewHolder) {
                clickViews.add(((SmallAdViewHolder) adViewHolder).mSmallImage);
            } else if (adViewHolder instanceof VerticalAdViewHolder) {
                clickViews.add(((VerticalAdViewHolder) adViewHolder).mVerticalImage);
            } else if (adViewHolder instanceof VideoAdViewHolder) {
                clickViews.add(((VideoAdViewHolder) adViewHolder).videoView);
            } else if (adViewHolder instanceof GroupAdViewHolder) {
                GroupAdViewHolder holder = (GroupAdViewHolder) adViewHolder;
                clickViews.add(holder.mGroupImage1);
                clickViews.add(holder.mGroupImage2);
                clickViews.add(holder.mGroupImage3);
            }

            //创意按钮的交互区域
            List<View> creativeViews = new ArrayList<>();
            // Only the call-to-action button goes into the creative list, which is kept apart from
            // the ordinary click views passed to registerView.
            creativeViews.add(adViewHolder.mCreativeButton);

            if (weakReference != null && weakReference.get() != null) {
                gmNativeAd.registerView(weakReference.get(), (ViewGroup) convertView, clickViews, creativeViews, viewBinder);
            }


            adViewHolder.mTitle.setText(gmNativeAd.getTitle());
            adViewHolder.mDescription.setText(gmNativeAd.getDescription());
            // A null or empty source falls back to a fixed string from the table.
            adViewHolder.mSource.setText(TextUtils.isEmpty(gmNativeAd.getSource()) ? StringTable.get("") : gmNativeAd.getSource());
            String iconUrl = gmNativeAd.getIconUrl();
            if (iconUrl != null) {
                GlideImageLoader.loadImage(getContext(), iconUrl, adViewHolder.mIcon);
            }
            Button creativeButton = adViewHolder.mCreativeButton;
            int interactionType = gmNativeAd.getInteractionType();
            // Cases 2, 3 and 4 show the button with the ad's action text, or with a table fallback
            // when that text is empty. Case 5 shows it with a fixed table label and ignores the
            // action text. Any other value hides the button.
            switch (interactionType) {
                case 4:
                    creativeButton.setVisibility(View.VISIBLE);
                    creativeButton.setText(TextUtils.isEmpty(gmNativeAd.getActionText()) ? StringTable.get("") : gmNativeAd.getActionText());
                    break;
                case 2:
                case 3:
                    creativeButton.setVisibility(View.VISIBLE);
                    creativeButton.setText(TextUtils.isEmpty(gmNativeAd.getActionText()) ? StringTable.get("") : gmNativeAd.getActionText());
                    break;
                case 5:
                    creativeButton.setVisibility(View.VISIBLE);
                    creativeButton.setText(StringTable.get(""));
                    break;
                default:
                    creativeButton.setVisibility(View.GONE);
                    if (DEBUG) {
                        Log.d(StringTable.get(""), StringTable.get(""));
                    }
            }


        }

        /**
         * Joins each entry as the key, a table separator, the value, then a space and a newline,
         * in the map's key iteration order. For example, two entries give two lines, and a null or
         * empty map gives "". A null value is appended as the text null by string concatenation.
         */
        private String getPermissionsContent(Map<String, String> map) {
            if (map == null) {
                return "";
            }
            StringBuffer stringBuffer = new StringBuffer();
            Set<String> keys = map.keySet();
            for (String key : keys) {
                String value = map.get(key);
                stringBuffer.append(key + StringTable.get("") + value + " \n");
            }
            return stringBuffer.toString();
        }

        /**
         * A null holder returns with no change. app_info is shown only when the ad carries
         * download app info, and seven text views are then filled, each with a table prefix and
         * the raw value. Package size is appended as its plain byte count, for example 10485760,
         * with no unit conversion. A null ad info or missing app info hides the block.
         */
        private void setDownLoadAppInfo(GMNativeAdInfo gmNativeAdInfo, AdViewHolder genericViewHolder) {
            if (genericViewHolder == null) {
                return;
            }
            if (gmNativeAdInfo != null && gmNativeAdInfo.getNativeAdAppInfo() != null) {
                genericViewHolder.app_info.setVisibility(View.VISIBLE);
                TTNativeAdAppInfo ttNativeAdAppInfo = gmNativeAdInfo.getNativeAdAppInfo();
                genericViewHolder.app_name.setText(new StringBuilder(StringTable.get("")).append(ttNativeAdAppInfo.getAppName()).toString());
                genericViewHolder.author_name.setText(new StringBuilder(StringTable.get("")).append(ttNativeAdAppInfo.getAuthorName()).toString());
                genericViewHolder.package_size.setText(new StringBuilder(StringTable.get("")).append(ttNativeAdAppInfo.getPackageSizeBytes()).toString());
                genericViewHolder.permissions_url.setText(new StringBuilder(StringTable.get("")).append(ttNativeAdAppInfo.getPermissionsUrl()).toString());
                genericViewHolder.privacy_agreement.setText(new StringBuilder(StringTable.get("")).append(ttNativeAdAppInfo.getPrivacyAgreement()).toString());
                genericViewHolder.version_name.setText(new StringBuilder(StringTable.get("")).append(ttNativeAdAppInfo.getVersionName()).toString());
                genericViewHolder.permissions_content.setText(new StringBuilder(StringTable.get("")).append(getPermissionsContent(ttNativeAdAppInfo.getPermissionsMap())).toString());
            } else {
                genericViewHolder.app_info.setVisibility(View.GONE);
            }

        }
    }
}

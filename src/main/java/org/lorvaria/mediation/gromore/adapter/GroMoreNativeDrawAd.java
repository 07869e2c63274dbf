/*
 * Adapts draw-style native ads from the com.bytedance.msdk mediation library to the host ad
 * framework. The outer network class checks that the library is present, initializes it through
 * GroMoreInitHelper, and on each loadAd builds a GroMoreNativeDrawLoader that requests one ad for
 * the current foreground Activity. A successful load records the ad type and pre-eCPM on the
 * loader's model, passes a strategy and blocking check, and hands the ads to succeedList. The
 * loader's onHulkAdSucceed wraps a GMDrawAd in GroMoreStaticNativeDrawAd, whose onPrepare fills
 * the host NativeViewHolder, registers its views with the library and forwards impressions and
 * clicks. Each failure path reports a KeyValuePair code through fail.
 */
package org.lorvaria.mediation.gromore.adapter;

import sdk.base.app.AppContext;
import mediation.sdk.core.ad.common.ActivityTracker;
import sdk.analytics.core.util.common.KeyValuePair;
import sdk.analytics.core.util.common.StrategyRequest;
import ads.mediation.core.inland.control.AdBaseModel;
import mediation.sdk.core.ad.loader.AdLoadListener;
import mediation.sdk.core.ad.loader.AdLoader;
import ads.mediation.core.inland.control.AdWrapper;
import mediation.sdk.core.ad.loader.NativeViewHolder;
import mediation.sdk.core.resolve.data.AdResolveData;
import app.sdk.core.content.util.GlideImageLoader;
import sdk.core.internal.stats.EventParams;
import sdk.core.internal.config.AdBlockingGate;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdListener;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMUnifiedDrawAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

/**
 * Network entry point for draw ads: init, the support probe and loadAd are its only working
 * members, and destroy is empty because each wrapper releases its own ad in onDestroy.
 */
@SuppressLint("LongLogTag")
public class GroMoreNativeDrawAd extends BaseCustomNetWork<AdBaseModel, AdLoadListener> {

    public static final String TAG = StringTable.getString("");
    /**
     * Static and mutable, so one switch gates the logging of the outer class and both nested
     * classes; logging is the only thing it changes.
     */
    public static boolean DEBUG = false;
    /**
     * Replaced on every loadAd call, so only the most recent loader stays reachable from this
     * object.
     */
    public GroMoreNativeDrawLoader groMoreNativeDrawLoader;

    @Override
    public void init(Context context) {
        super.init(context);
        if (DEBUG) {
            Log.d(TAG, StringTable.getString(""));
        }
        // The same helper is consulted again in onHulkAdLoad, which re-runs this init when the
        // library's config has not loaded.
        GroMoreInitHelper.init(context);
    }

    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringTable.getString(""));
        }
        try {
            // Class.forName either returns a class or throws, so this returns true whenever the
            // lookup succeeds; any Throwable, including linkage errors, falls through to false.
            Class<?> clazz = Class.forName(StringTable.getString(""));
            if (DEBUG) {
                Log.d(TAG, StringTable.getString("") + clazz);
            }
            return clazz != null;

        } catch (Throwable e) {
            if (DEBUG) {
                Log.e(TAG, StringTable.getString(""), e);
            }
        }
        return false;
    }

    @Override
    public void loadAd(Context context, AdBaseModel baseModel, AdLoadListener reportParams) {
        // A fresh loader per request; the parse tag becomes its sourceTypeTag, which prefixes the
        // formatted error messages built in the load callbacks.
        groMoreNativeDrawLoader = new GroMoreNativeDrawLoader(context, baseModel, reportParams, getSourceParseTag());
        groMoreNativeDrawLoader.load();
    }


    @Override
    public String getSourceParseTag() {
        return StringTable.getString("");
    }

    @Override
    public String getSourceTag() {
        return StringTable.getString("");
    }


    /**
     * Nothing is held at network level; the ad object and image requests are released per wrapper
     * in GroMoreStaticNativeDrawAd.onDestroy.
     */
    @Override
    public void destroy() {

    }

    public static class GroMoreNativeDrawLoader extends AdLoader<GMDrawAd> {


        /**
         * Passed as the first argument to ErrorFormatter.format for blocked, empty and failed
         * loads; it may be null.
         */
        @Nullable
        public final String sourceTypeTag;

        public GroMoreNativeDrawLoader(@NonNull Context context,
                                       @NonNull AdBaseModel baseModel,
                                       @NonNull AdLoadListener reportParams,
                                       @Nullable String sourceTypeTag) {
            super(context, baseModel, reportParams);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE_DRAW;
        }

        @Override
        public void onHulkAdLoad() {
            // Without a loaded library config the request is failed at once rather than attempted.
            // Re-initialization runs only when the helper reports it is not initialized, so an
            // init already done is not repeated.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                //配置拉取失败,重新初始化，当做加载失败
                if(!GroMoreInitHelper.getInitStatus()){
                    //符合条件才调用初始化
                    GroMoreInitHelper.init(mContext);
                }else if (DEBUG) {
                    Log.d(StringTable.getString(""), StringTable.getString(""));
                }

                // The strategy's code and message form the error pair, and its first element
                // doubles as the message string passed to fail.
                StrategyRequest ntStrategy = StrategyRequest.CONFIG_NOT_LOADED;
                KeyValuePair error = new KeyValuePair(ntStrategy.code, ntStrategy.message);
                fail(error, error.first);
                return;
            }

            // TextUtils.isEmpty covers both null and "", so either ends the load with
            // EMPTY_PLACEMENT before any library call.
            if (TextUtils.isEmpty(this.placementId)) {
                StrategyRequest ntStrategy = StrategyRequest.EMPTY_PLACEMENT;
                KeyValuePair error = new KeyValuePair(ntStrategy.code, ntStrategy.message);
                fail(error, error.first);
                return;
            }
            loadDrawAd(this.placementId);
        }

        private void loadDrawAd(String placementId) {
            if (DEBUG) {
                Log.d(StringTable.getString(""), StringTable.getString("") + placementId);
            }
            // The library ad needs a live Activity; the tracker returns a weak reference that may
            // be null or already cleared, and both cases fail with ACTIVITY_NOT_FOUND.
            WeakReference<Activity> context = ActivityTracker.getInstance().getActivity();
            if (context == null || context.get() == null) {
                StrategyRequest ntStrategy = StrategyRequest.ACTIVITY_NOT_FOUND;
                KeyValuePair error = new KeyValuePair(ntStrategy.code, ntStrategy.message);
                fail(error, error.first);
                return;
            }
            final GMUnifiedDrawAd mGMDrawAd = new GMUnifiedDrawAd(context.get(), placementId);
            // Requests a single ad (count 1) with a 600 by 600 image size and bid notification on.
            // Only the first ad in the callback list decides the type, pre-eCPM and blocking
            // below, but the whole list goes to succeedList.
            mGMDrawAd.loadAd(new GMAdSlotDraw.Builder().setImageAdSize(600, 600).setAdCount(1).setBidNotify(true).build(),
                    new GMDrawAdLoadCallback() {
                        @Override
                        public void onAdLoadSuccess(List<GMDrawAd> ads) {
                            // Everything inside this DEBUG block only logs bidding and load info;
                            // it changes no state and no result.
                            if(DEBUG){
                                List<GMAdEcpmInfo> infoList = mGMDrawAd.getMultiBiddingEcpm();
                                if (infoList != null) {
                                    for (GMAdEcpmInfo ecpmInfo : infoList) {
                                        Log.e(StringTable.getString(""), StringTable.getString("")+ecpmInfo.getAdNetworkPlatformId()+StringTable.getString("") +
                                                ecpmInfo.getAdNetworkRitId()+StringTable.getString("")+
                                                ecpmInfo.getReqBiddingType()+StringTable.getString("")+
                                                ecpmInfo.getPreEcpm()+StringTable.getString("")+
                                                ecpmInfo.getLevelTag()+StringTable.getString("")+
                                                ecpmInfo.getErrorMsg()+StringTable.getString("")+
                                                ecpmInfo.getRequestId()+StringTable.getString("")+
                                                ecpmInfo.getAdNetworkPlatformName()+StringTable.getString("")+
                                                ecpmInfo.getCustomAdNetworkPlatformName());
                                    }
                                }
                                Log.d(StringTable.getString(""),StringTable.getString("")+mGMDrawAd.getAdLoadInfoList().toString());

                                if (ads != null && !ads.isEmpty()) {
                                    for (GMDrawAd gmDrawAd : ads) {
                                        GMAdEcpmInfo ecpm = gmDrawAd.getShowEcpm();
                                        if (ecpm != null) {
                                            Log.e(StringTable.getString(""), "   ");
                                            Log.e(StringTable.getString(""), StringTable.getString("")+ecpm.getAdNetworkPlatformName() +
                                                    StringTable.getString("")+ ecpm.getAdNetworkRitId() +
                                                    StringTable.getString("")+ ecpm.getAdnName() +
                                                    StringTable.getString("")+ ecpm.getPreEcpm());
                                        }
                                    }
                                } else {
                                    Log.e(StringTable.getString(""), StringTable.getString(""));
                                }
                            }

                            // A null or empty list is treated the same way and reported as NO_AD.
                            if (ads != null && ads.size() > 0) {
                                AdType adType = AdType.IMAGE;
                                // Image mode 5 marks a video ad; every other mode stays IMAGE. For
                                // example mode 3 gives IMAGE, while onPrepare treats 5 and 15 as
                                // video.
                                if (ads.get(0).getAdImageMode() == 5) {
                                    adType = AdType.VIDEO;
                                }
                                // The model is optional here; when present it receives the type
                                // and, if the library has show eCPM info, its pre-eCPM.
                                if (mLoadAdBase != null) {
                                    mLoadAdBase.adType = adType;
                                    GMAdEcpmInfo ecpmInfo = ads.get(0).getShowEcpm();
                                    if(ecpmInfo != null){
                                        mLoadAdBase.preEcpm = ecpmInfo.getPreEcpm();
                                    }
                                }
                                //策略拦截校验
                                String sourceId = GroMoreInitHelper.getHulkSource(ads.get(0)).orNull();
                                // The source id comes from the first ad and may be null. The
                                // verifier is asked first and the blocking gate only when it does
                                // not intercept, because || short-circuits; either returning true
                                // fails the whole list with AD_BLOCKED.
                                if(AdStrategyVerifier.getInstance().shouldInterceptAdRequest(sourceId) ||
                                        AdBlockingGate.getInstance(AppContext.getContext()).reportBlockEvent(sourceId,StringTable.getString(""))){
                                    //策略拦截
                                    KeyValuePair blockStrategy = new KeyValuePair(StrategyRequest.AD_BLOCKED.code,StrategyRequest.AD_BLOCKED_MESSAGE.message);
                                    // The AD_BLOCKED code is paired with the message of
                                    // AD_BLOCKED_MESSAGE, and both are formatted into the reported
                                    // text.
                                    fail(blockStrategy, ErrorFormatter.format(sourceTypeTag,StringTable.getString("")+blockStrategy.first+StringTable.getString("")+blockStrategy.second +StringTable.getString("")));
                                    return;
                                }
                                // Inherited from AdLoader; onHulkAdSucceed below is the hook that
                                // supplies the wrapper for an ad.
                                succeedList(ads);
                            } else {
                                StrategyRequest ntStrategy = StrategyRequest.NO_AD;
                                KeyValuePair error = new KeyValuePair(ntStrategy.code, ntStrategy.message);
                                fail(error, ErrorFormatter.format(sourceTypeTag,StringTable.getString("")+error.first+StringTable.getString("")+error.second+StringTable.getString("")));
                            }
                        }
                        @Override
                        public void onAdLoadFail(AdError error) {
                            if(DEBUG){
                                Log.e(StringTable.getString(""), StringTable.getString("")+error.code+StringTable.getString("")+error.message);
                                if (mGMDrawAd != null) {
                                    Log.d(StringTable.getString(""),StringTable.getString("")+mGMDrawAd.getAdLoadInfoList().toString());
                                }
                            }
                            // A null error yields LOAD_FAILED with an empty message; otherwise the
                            // pair carries the strategy code and message plus the library's own
                            // code and message as third and fourth values.
                            if (error == null) {
                                StrategyRequest ntStrategy = StrategyRequest.LOAD_FAILED;
                                fail(new KeyValuePair(ntStrategy.code, ntStrategy.message), "");
                            } else {
                                StrategyRequest ntStrategy = StrategyRequest.LOAD_FAILED;
                                KeyValuePair errorCode = new KeyValuePair(ntStrategy.code, ntStrategy.message,  StringTable.getString("")+error.code, error.message);
                                fail(errorCode, ErrorFormatter.format(sourceTypeTag,StringTable.getString("")+error.code+StringTable.getString("")+error.message+StringTable.getString("")));
                            }
                        }
                    });


        }

        /**
         * No loader-level resources are held, so there is nothing to release here.
         */
        @Override
        public void onHulkAdDestroy() {
            //没有使用
        }

        @Override
        public AdWrapper<GMDrawAd> onHulkAdSucceed(GMDrawAd adObject) {
            // The wrapper keeps a reference to this loader, which owns the model and listener it
            // reports through.
            return new GroMoreStaticNativeDrawAd(mContext, GroMoreNativeDrawLoader.this, adObject);
        }

        @Override
        public boolean onHulkAdError(KeyValuePair code) {
            // Returns false for every code, whatever it is.
            return false;
        }

    }

    /**
     * Wraps one loaded GMDrawAd for display: it fills host views, binds them to the library,
     * relays impressions, clicks and dislike choices, and clears its image requests and the ad on
     * destroy.
     */
    public static class GroMoreStaticNativeDrawAd extends AdWrapper<GMDrawAd> implements IGroMoreAdInfo {

        /**
         * Set to null in onDestroy; onPrepare, showDislikeDialog, getPlacementId, getShowEcpm and
         * onResume all check for null and skip their work afterwards.
         */
        public GMDrawAd gmDrawAd;//gromore广告实例
        /**
         * Single-image view created in onPrepare for image modes 2, 3 and 16, kept so onDestroy
         * can cancel its image load.
         */
        public ImageView mBannerView;
        /**
         * Points to the holder's icon view only when an icon load was started, so onDestroy clears
         * exactly that request.
         */
        public ImageView mAdIconView;
        /**
         * Views built for the image-group mode; each one started an image load, and onDestroy
         * clears them all, then empties and nulls the list.
         */
        public List<ImageView> mGroupViews = new ArrayList<>();


        public GroMoreStaticNativeDrawAd(@NonNull Context context,
                                         @NonNull AdLoader<GMDrawAd> adLoader,
                                         @NonNull GMDrawAd adObject) {
            super(context, adLoader, adObject);
            gmDrawAd = adObject;
            setObserverState(true);
        }

        /**
         * Returns an empty string when StackFilter says the current stack should be filtered,
         * otherwise the whole stack rendered by Arrays.toString; onPrepare sends it as an event
         * identifier when no Activity is available.
         */
        private String getStackTrace() {
            Thread thread = Thread.currentThread();
            if (null != thread) {
                StackTraceElement[] stackElements = thread.getStackTrace();
                if (StackFilter.shouldFilter(stackElements)) {
                    return "";
                }
                return Arrays.toString(stackElements);
            }
            return "";
        }

        /**
         * Image requests are cleared before the view references are dropped, since clearing needs
         * the view; the library ad is destroyed last and nulled so later calls skip it.
         */
        @Override
        public void onDestroy() {
            if (null != mBannerView) {
                GlideImageLoader.clear(getContext(), mBannerView);
                mBannerView = null;
            }

            if(null != mAdIconView){
                GlideImageLoader.clear(getContext(), mAdIconView);
                mAdIconView = null;
            }

            if (null != mGroupViews) {
                for (ImageView groupView : mGroupViews) {
                    GlideImageLoader.clear(getContext(), groupView);
                }
                mGroupViews.clear();
                mGroupViews = null;
            }

            if (null != gmDrawAd) {
                //在onDestroy中执行广告的销毁
                gmDrawAd.destroy();
                gmDrawAd = null;
            }
        }

        @Override
        public void setContentNative(@Nullable GMDrawAd object) {
            if (object != null) {
                // A missing type on the parameter falls back to IMAGE, the same default the loader
                // uses.
                AdType adType = mBaseAdParameter.adType;
                if (adType == null) {
                    adType = AdType.IMAGE;
                }
                AdWrapper.Builder builder = new AdWrapper.Builder(this, mBaseAdParameter);
                builder.setSkipCache(false);
                builder.setCloseVisible(true);
                builder.setAdType(adType);
                // Interaction type 4 picks one table string for the action text and every other
                // type picks another; the same type value also selects the call-to-action branch
                // in onPrepare.
                String callToAction = (object.getInteractionType() == 4) ?
                        StringTable.getString("") : StringTable.getString("");
                builder.setActionText(callToAction);
                builder.setIconUrl(object.getIconUrl());
                builder.setImageUrl(object.getImageUrl());
                builder.setTitle(object.getTitle());
                builder.setDescription(object.getDescription());
                builder.build();
            }
        }

        @Override
        public void showDislikeDialog() {
            // Only ads that report a dislike option show the dialog, and only with a live
            // Activity; otherwise the call returns silently.
            if (gmDrawAd != null && gmDrawAd.hasDislike()) {
                WeakReference<Activity> context = ActivityTracker.getInstance().getActivity();
                if (context == null || context.get() == null) {
                    return;
                }
                GMAdDislike gmAdDislike = gmDrawAd.getDislikeDialog(context.get());
                gmAdDislike.setDislikeCallback(new GMDislikeCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value) {
                        if (DEBUG) {
                            Log.d(StringTable.getString(""), StringTable.getString("") + value);
                        }
                        // The chosen position and value go to the base class's dislikeSelected;
                        // cancel only logs, and show and refuse do nothing.
                        dislikeSelected(position, value);
                    }

                    @Override
                    public void onCancel() {
                        if (DEBUG) {
                            Log.d(StringTable.getString(""), StringTable.getString(""));
                        }
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
                gmAdDislike.showDislikeDialog();


            }

        }

        @Override
        public boolean isHulkAdDestroyed() {
            // Reports the base class's destroyed flag, the same one onResume checks.
            return isDestroyed();
        }

        @Override
        public void onPrepare(@Nullable NativeViewHolder viewHolder, @Nullable List<View> creativeViewList) {
            if (DEBUG) {
                Log.d(StringTable.getString(""), StringTable.getString("") + Thread.currentThread().getName());
            }
            // Runs before every check, so the show call is reported even when rendering is
            // abandoned below.
            notifyCallShowAd();

            if(gmDrawAd == null){
                return;
            }

            // An ad that is not ready sends a tracking event with the position id and category and
            // returns without binding anything.
            if (!gmDrawAd.isReady()) {
                if (DEBUG) {
                    Log.d(StringTable.getString(""), StringTable.getString(""));
                }
                EventParams param = new EventParams();
                param.setTag(StringTable.getString(""));
                param.setTarget(StringTable.getString(""));
                param.setMessage(mBaseAdParameter.adPositionId);
                param.setCategory(mBaseAdParameter.adCategory);
                param.setSender(StringTable.getString(""));
                param.build().send();
                return;
            }

            // All binding needs a holder with a container; without one nothing is bound and
            // registerView is never called.
            if (viewHolder != null && viewHolder.container != null) {

                // Makes the container a TTNativeAdView. If its parent already is one, as after an
                // earlier wrap, the parent is reused; otherwise the children move into a new
                // TTNativeAdView added to the old container. For example a container with children
                // A and B ends with one child, the new view holding A then B.
                if (!(viewHolder.container instanceof TTNativeAdView)) {
                    if (viewHolder.container.getParent() != null && viewHolder.container.getParent() instanceof TTNativeAdView) {
                        viewHolder.container = (ViewGroup) viewHolder.container.getParent();
                    }else {
                        // Children are copied before removeAllViews because a view still attached
                        // to a parent cannot be added to another one; addView would throw.
                        List<View> tmpList = new ArrayList<>();
                        for (int i = 0; i < viewHolder.container.getChildCount(); i++) {
                            View child = viewHolder.container.getChildAt(i);
                            tmpList.add(child);
                        }
                        viewHolder.container.removeAllViews();
                        final FrameLayout mediaView = new TTNativeAdView(getContext());
                        if (tmpList.size() > 0) {
                            // The new wrapper takes the first child's layout params, or fills the
                            // parent when the container was empty.
                            mediaView.setLayoutParams(tmpList.get(0).getLayoutParams());
                        } else {
                            mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                        for (View view : tmpList) {
                            mediaView.addView(view);
                        }
                        viewHolder.container.addView(mediaView);
                        viewHolder.container = mediaView;
                    }

                }
            // icon
            if(viewHolder.iconView != null && !TextUtils.isEmpty(getIconImageUrl())){
                // The gate uses the base class's icon URL, but the image loaded is the ad's own
                // icon URL, which is checked for null separately.
                String iconUrl = gmDrawAd.getIconUrl();
                if(iconUrl != null){
                    mAdIconView = viewHolder.iconView;
                    GlideImageLoader.loadImage(getContext(),iconUrl,viewHolder.iconView);
                }
            }

            // adLogo
            if ( viewHolder.logoLayout != null && gmDrawAd.getAdLogoView() != null ){
                // The library supplies its own logo view, placed into the host's logo layout when
                // both exist.
                viewHolder.logoLayout.addView(gmDrawAd.getAdLogoView());
            }

            // Each binder id is set only when the holder has that view, so registerView knows
            // which ids carry title, text, action, logo and icon.
            GMViewBinder.Builder viewBinderBuilder = new GMViewBinder.Builder(0);
            if (viewHolder.titleView != null) {
                viewBinderBuilder.titleId(viewHolder.titleView.getId());
            }
            if (viewHolder.textView != null) {
                viewBinderBuilder.descriptionTextId(viewHolder.textView.getId()).sourceId(0);
            }
            if (viewHolder.callToActionView != null) {
                viewBinderBuilder.callToActionId(viewHolder.callToActionView.getId());
            }
            if (viewHolder.logoLayout != null) {
                viewBinderBuilder.logoLayoutId(viewHolder.logoLayout.getId());
            }
            if (viewHolder.iconView != null) {
                viewBinderBuilder.iconImageId(viewHolder.iconView.getId());
            }

            //有些素材类型是需要应用方自己通过Glide等外部库设置上去的 如banner、gif等等
            if(viewHolder.mediaView != null) {
                // Emptied on every call so a repeated onPrepare does not stack media views.
                viewHolder.mediaView.removeAllViews();
                if (DEBUG) {
                    Log.e(StringTable.getString(""), StringTable.getString("")+ gmDrawAd.getAdImageMode());
                }
                // Modes 2, 3 and 16 show one image, 4 a row of up to three images, 5 and 15 a
                // video view; any other mode adds nothing to the media view.
                switch (gmDrawAd.getAdImageMode()) {
                    case 2:
                    case 3:
                    case 16:
                        // With an empty image URL no view is added and no main image id is bound.
                        if (!TextUtils.isEmpty(gmDrawAd.getImageUrl())) {
                            mBannerView = new ImageView(viewHolder.mediaView.getContext());
                            // A generated id lets the binder refer to this view created in code,
                            // which has no id of its own.
                            mBannerView.setId(View.generateViewId());
                            mBannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            // fillHeight picks MATCH_PARENT height; otherwise the image wraps its
                            // content.
                            mBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                                    .MATCH_PARENT,viewHolder.fillHeight ?ViewGroup.LayoutParams.MATCH_PARENT
                                    :ViewGroup.LayoutParams.WRAP_CONTENT));
                            viewHolder.mediaView.addView(mBannerView);
                            GlideImageLoader.loadImage(getContext(), gmDrawAd.getImageUrl(), mBannerView);
                            viewBinderBuilder.mainImageId(mBannerView.getId());
                        }
                        break;
                    case 4:
                        if (gmDrawAd.getImageList() != null && gmDrawAd.getImageList().size()>=0) {
                            LinearLayout groupLayout = new LinearLayout(viewHolder.mediaView.getContext());
                            ViewGroup.LayoutParams groupLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                                    .MATCH_PARENT,viewHolder.fillHeight ?ViewGroup.LayoutParams.MATCH_PARENT
                                    :ViewGroup.LayoutParams.WRAP_CONTENT);
                            groupLayout.setLayoutParams(groupLayoutParams);
                            viewHolder.mediaView.addView(groupLayout);
                            // At most three images, each with width 0 and weight 1 so they share
                            // the row equally. Five URLs give three views of one third each; two
                            // URLs give two halves.
                            for (int i = 0; i < Math.min(3, gmDrawAd.getImageList().size()); ++i) {
                                ImageView imageView = new ImageView(viewHolder.mediaView.getContext());
                                // 设置唯一ID
                                imageView.setId(View.generateViewId());
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, viewHolder.fillHeight ?LinearLayout.LayoutParams.MATCH_PARENT
                                        :LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                                imageView.setLayoutParams(params);
                                groupLayout.addView(imageView);
                                GlideImageLoader.loadImage(getContext(), gmDrawAd.getImageList().get(i), imageView);
                                mGroupViews.add(imageView);
                            }

                            //只取第一个图片view（当前重绑定取创建的第一个）
                            if(groupLayout.getChildAt(0) != null){
                                // Only the first created image is bound as the main image; the
                                // others are just displayed.
                                viewBinderBuilder.mainImageId(groupLayout.getChildAt(0).getId());
                            }

                        }
                        break;

                    case 15:
                    case 5:
                        // The library renders the video into this view, found through the id
                        // passed to mediaViewIdId.
                        FrameLayout mediaView = new TTMediaView(getContext());
                        mediaView.setId(View.generateViewId());
                        mediaView.setLayoutParams(new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, viewHolder.fillHeight ?ViewGroup.LayoutParams.MATCH_PARENT
                                :ViewGroup.LayoutParams.WRAP_CONTENT));
                        viewHolder.mediaView.addView(mediaView);
                        viewBinderBuilder.mediaViewIdId(mediaView.getId());
                        // Every video callback only logs when DEBUG is on; none changes state or
                        // reports an event.
                        gmDrawAd.setVideoListener(new GMVideoListener() {
                            @Override
                            public void onVideoStart() {
                                if (DEBUG) {
                                    Log.d(StringTable.getString(""), StringTable.getString(""));
                                }
                            }

                            @Override
                            public void onVideoPause() {
                                if (DEBUG) {
                                    Log.d(StringTable.getString(""), StringTable.getString(""));
                                }
                            }

                            @Override
                            public void onVideoResume() {
                                if (DEBUG) {
                                    Log.d(StringTable.getString(""), StringTable.getString(""));
                                }
                            }

                            @Override
                            public void onVideoError(AdError adError) {
                                if (DEBUG) {
                                    Log.d(StringTable.getString(""), StringTable.getString(""));
                                }
                            }

                            @Override
                            public void onVideoCompleted() {
                                if (DEBUG) {
                                    Log.d(StringTable.getString(""), StringTable.getString(""));
                                }
                            }

                            @Override
                            public void onProgressUpdate(long current, long duration) {
                                if (DEBUG) {
                                    Log.d(StringTable.getString(""), StringTable.getString(""));
                                }
                            }
                        });
                        break;
                    default:
                        if (DEBUG) {
                            Log.e(StringTable.getString(""), StringTable.getString(""));
                        }
                }
            }

            // A null title leaves the holder's text as it was.
            if(viewHolder.titleView != null) {
                final String adTitle = gmDrawAd.getTitle();
                if (viewHolder.titleView != null && adTitle != null) {
                    viewHolder.titleView.setText(adTitle);
                }
            }


            // A null description likewise leaves the holder's text unchanged.
            if(viewHolder.textView != null) {
                final String description = gmDrawAd.getDescription();
                if (viewHolder.textView != null && description != null) {
                    viewHolder.textView.setText(description);
                }
            }

            // Types 2, 3 and 4 show the ad's action text, falling back to a table string when it
            // is empty; type 5 always shows a fixed table string; any other type hides the button.
            if(viewHolder.callToActionView != null) {
                switch (gmDrawAd.getInteractionType()) {
                    case 4:
                        viewHolder.callToActionView.setVisibility(View.VISIBLE);
                        viewHolder.callToActionView.setText(TextUtils.isEmpty(gmDrawAd.getActionText()) ? StringTable.getString("") : gmDrawAd.getActionText());
                        break;
                    case 2:
                    case 3:
                        viewHolder.callToActionView.setVisibility(View.VISIBLE);
                        viewHolder.callToActionView.setText(TextUtils.isEmpty(gmDrawAd.getActionText()) ? StringTable.getString("") : gmDrawAd.getActionText());
                        break;
                    case 5:
                        viewHolder.callToActionView.setVisibility(View.VISIBLE);
                        viewHolder.callToActionView.setText(StringTable.getString(""));
                        break;
                    default:
                        viewHolder.callToActionView.setVisibility(View.GONE);
                        if (DEBUG) {
                            Log.e(StringTable.getString(""), StringTable.getString(""));
                        }
                }
            }

            //绑定广告事件回调
            gmDrawAd.setDrawAdListener(new GMDrawAdListener() {
                // Ad parameters are updated from this wrapper first, so they are current by the
                // time the impression is reported.
                @Override
                public void onAdShow() {
                    if (DEBUG) {
                        Log.d(StringTable.getString(""), StringTable.getString(""));
                    }
                    GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticNativeDrawAd.this);
                    notifyAdImpressed();
                }

                @Override
                public void onAdClick() {
                    if (DEBUG) {
                        Log.d(StringTable.getString(""), StringTable.getString(""));
                    }
                    notifyAdClicked();
                }
            });

            // Every bound view is handed to registerView as a creative view, while only the
            // call-to-action view goes in the click list.
            List<View> allC = new ArrayList<>();
            if(viewHolder.container != null){
                allC.add(viewHolder.container);
            }
            if(viewHolder.titleView != null){
                allC.add(viewHolder.titleView);
            }
            if(viewHolder.textView != null){
                allC.add(viewHolder.textView);
            }
            if(viewHolder.iconView != null){
                allC.add(viewHolder.iconView);
            }
            if(viewHolder.mediaView != null){
                allC.add(viewHolder.mediaView);
            }

            List<View> clickC = new ArrayList<>();
            if(viewHolder.callToActionView != null){
                clickC.add(viewHolder.callToActionView);
            }

            // The Activity is read again here; if it is gone, an event carrying the stack trace is
            // sent and the ad is never registered.
            WeakReference<Activity> acWe = ActivityTracker.getInstance().getActivity();
            if (acWe == null || acWe.get() == null) {
                EventParams p = new EventParams();
                p.setTag(StringTable.getString(""));
                p.setTarget(StringTable.getString(""));
                p.setIdentifier(getStackTrace());
                p.setMessage(mBaseAdParameter.adPositionId);
                p.setCategory(mBaseAdParameter.adCategory);
                p.setSender(StringTable.getString(""));
                p.build().send();
                return;
            }
            // Registration ties the library's impression and click tracking to the views collected
            // above; the show and click listener set earlier relays those events.
            gmDrawAd.registerView(acWe.get(), viewHolder.container,allC, clickC, viewBinderBuilder.build());
            }

        }

        @Override
        public AdResolveData getResolveAdData() {
            // Returns the resolve data held by the base class unchanged.
            return mResolveAdData;
        }

        /**
         * Comes from the showing ad's eCPM info as the network's rit id; null once the ad is
         * destroyed or when no eCPM info exists.
         */
        @Override
        public String getPlacementId() {
            if (gmDrawAd != null) {
                GMAdEcpmInfo ecpm = gmDrawAd.getShowEcpm();
                if (ecpm != null) {
                    if(DEBUG){
                        Log.d(StringTable.getString(""),StringTable.getString("")+ecpm.getAdNetworkRitId());
                    }
                    return ecpm.getAdNetworkRitId();
                }
            }

            return null;
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            // Null after onDestroy, since gmDrawAd is cleared there.
            if(gmDrawAd != null){
                return gmDrawAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public long getExpiredTime() {
            // 30 * 60 * 1000 = 1,800,000 ms, a fixed thirty-minute lifetime for every ad.
            return  30*60*1000L;
        }


        @Override
        public void onResume() {
            super.onResume();
            // The ad is resumed only while it is present and the wrapper is not destroyed.
            if(gmDrawAd != null && !isDestroyed()){
                gmDrawAd.resume();
            }
        }
    }

}

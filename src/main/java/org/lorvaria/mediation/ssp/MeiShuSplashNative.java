/*
 * Connects the ssplib native ad SDK to the mediation framework's custom-network contract and
 * renders the result as one image inside the host's container. loadAd creates an
 * SspNativeBannerLoader. Its onHulkAdLoad builds an SDK loader from the placement id and any
 * cached remote config, then sends the SDK's success or failure into the AdLoader succeed and fail
 * paths. On success, onHulkAdSucceed wraps the SDK ad in a MeiShuNativeAd. That wrapper reports
 * the bidding eCPM, fills the framework's content builder, and in onPrepare adds an ImageView,
 * collects click views and passes on impression and click events. The loader keeps the wrapper so
 * onHulkAdDestroy can release the image views it created.
 */
package org.lorvaria.mediation.ssp;

import sdk.analytics.core.util.common.KeyValuePair;
import sdk.analytics.core.util.common.StrategyRequest;
import ads.mediation.core.inland.control.AdBaseModel;
import mediation.sdk.core.ad.loader.AdLoadListener;
import mediation.sdk.core.ad.loader.AdLoader;
import ads.mediation.core.inland.control.AdWrapper;
import mediation.sdk.core.ad.loader.NativeViewHolder;
import mediation.sdk.core.bidding.BiddingResult;
import sdk.core.internal.config.LocalConfigCache;
import mediation.sdk.core.type.AdStyle;
import mediation.sdk.core.type.AdType;
import app.sdk.core.content.util.GlideImageLoader;
import mediation.sdk.core.format.ErrorFormatter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.ssp.init.MeiShuInit;
import org.lorvaria.ssplib.INativeAdEventListener;
import org.lorvaria.ssplib.INativeAdLoadListener;
import org.lorvaria.ssplib.ISspNativeAd;
import org.lorvaria.ssplib.SspNativeAdLoader;

import strings.codec.table.StringTable;

public class MeiShuSplashNative extends BaseCustomNetWork<AdBaseModel, AdLoadListener> {

    public static final String TAG = StringTable.decode("");

    /**
     * Mutable static switch shared by every instance and both nested classes; while it is false,
     * none of the Log calls in this file run.
     */
    public static boolean DEBUG = false;
    /**
     * Holds the loader from the latest loadAd call; each call replaces the reference.
     */
    public SspNativeBannerLoader mLoader;

    @Override
    public void init(Context context) {
        super.init(context);
        // Runs after the base init, so the SDK setup happens through the shared MeiShuInit
        // singleton.
        MeiShuInit.getInstance(context).initSsp();
    }

    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG,StringTable.decode(""));
        }
        // Support is decided by reflection: the network is available only when the named class can
        // be loaded, so a missing SDK gives false instead of an exception.
        try {
            Class<?> aClass = Class.forName(StringTable.decode(""));
            if (DEBUG) {
                Log.d(TAG,StringTable.decode("")+aClass);
            }
            // Class.forName never returns null when it returns normally, so this is true on every
            // path that reaches it.
            return aClass != null;
        } catch (Throwable e) {
            if (DEBUG) {
                Log.e(TAG,StringTable.decode(""),e);
            }
           
        }
        return false;
    }

    @Override
    public void loadAd(Context context, AdBaseModel layer, AdLoadListener adLoadListener) {
        // The parse tag given here becomes sourceTypeTag, which labels the formatted failure text.
        mLoader = new SspNativeBannerLoader(context, layer, adLoadListener, getSourceParseTag());
        mLoader.load();
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getSourceTag() {
        return StringTable.decode("");
    }

    @Override
    public String getSourceParseTag() {
        return StringTable.decode("");
    }


    /**
     * Runs one SDK native request for a placement and turns the returned ISspNativeAd into the
     * framework wrapper.
     */
    public static class SspNativeBannerLoader extends AdLoader<ISspNativeAd> {

        /**
         * Passed to ErrorFormatter.format when a load fails; it may be null.
         */
        @Nullable
        public final String sourceTypeTag;
        public Context mContext;
        public SspNativeAdLoader mLoader;
        /**
         * Null until a load succeeds; it is kept so onHulkAdDestroy can release the wrapper's
         * views.
         */
        public MeiShuNativeAd meiShuNativeAd;

        public SspNativeBannerLoader(Context context, AdBaseModel layer, AdLoadListener adLoadListener, @Nullable String sourceTypeTag) {
            super(context, layer, adLoadListener);
            mContext = context;
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public void onHulkAdLoad() {
            // No placement id configured: report the default error
            if (TextUtils.isEmpty(placementId)) {
                StrategyRequest request = StrategyRequest.DEFAULT;
                KeyValuePair error = new KeyValuePair(request.code, request.message);
                // The pair and its first element, the code, go to fail, and the SDK is never asked
                // for an ad.
                fail(error, error.first);
                return;
            }

            // Use the cached remote config for this placement when there is one
            String remote = LocalConfigCache.getInstance(mContext).getValue(this.placementId);
            // Both branches pass the same position id, placement id and true flag. They differ
            // only in the config string: an empty one, or the cached value.
            if (TextUtils.isEmpty(remote)) {
                if (DEBUG) {
                    Log.d(StringTable.decode(""),StringTable.decode(""));
                }
                mLoader = new SspNativeAdLoader(mContext, mLoadAdBase.adPositionId, placementId,"", true);
            } else {
                if (DEBUG) {
                    Log.d(StringTable.decode(""),StringTable.decode(""));
                }
                mLoader = new SspNativeAdLoader(mContext, mLoadAdBase.adPositionId, placementId,remote, true);
            }
            // loadNativeAd uses the mLoader assigned just above, so it must run after one of the
            // branches.
            loadNativeAd();
        }

        private void loadNativeAd() {

            mLoader.load(new INativeAdLoadListener() {
                @Override
                public void loadFail(String msg, int errorCode) {
                    if (DEBUG) {
                        Log.d(StringTable.decode(""),StringTable.decode("")+msg+StringTable.decode("")+errorCode);
                    }
                    // MeiShuInit.getErrorCode maps the SDK's integer code and message to the
                    // framework error, and the message text joins the code and the SDK message
                    // under the source tag.
                    SspNativeBannerLoader.this.fail(MeiShuInit.getErrorCode(errorCode, msg),
                            ErrorFormatter.format(SspNativeBannerLoader.this.sourceTypeTag, StringTable.decode("")+ errorCode + StringTable.decode("")+ msg + StringTable.decode("")));
                }

                @Override
                public void loadSuccess(@NonNull ISspNativeAd ad) {
                    if (DEBUG) {
                        Log.d(StringTable.decode(""),StringTable.decode(""));
                    }
                    SspNativeBannerLoader.this.succeed(ad);
                }
            });
        }

        @Override
        public boolean onHulkAdError(KeyValuePair error) {
            // No error is handled here; false is returned for every one.
            return false;
        }

        @Override
        public AdWrapper<ISspNativeAd> onHulkAdSucceed(ISspNativeAd adOrder) {
            // The SDK's expiry is copied onto the shared model before wrapping; the wrapper's own
            // getExpiredTime returns 0.
            mLoadAdBase.expireTime = adOrder.getExpireTimeMills();
            meiShuNativeAd = new MeiShuNativeAd(mContext, this, adOrder);
            return meiShuNativeAd;
        }

        @Override
        public void onHulkAdDestroy() {
            // The null check covers a destroy that runs before any load succeeded.
            if (meiShuNativeAd != null) {
                meiShuNativeAd.onDestroy();
            }
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }
    }

    /**
     * Wraps one SDK native ad for the framework, covering bidding, content description, view
     * binding and cleanup of the views it creates.
     */
    public static class MeiShuNativeAd extends AdWrapper<ISspNativeAd> {

        /**
         * The lambda reads mAdOrder at call time. Field initializers run before the constructor
         * body assigns mAdOrder, so reading it here would capture null; fromNullable yields absent
         * while it is unset.
         */
        public final MeiShuAdBidding bidding = MeiShuAdBidding.of(() -> Optional.fromNullable(this.mAdOrder),
                new MeiShuAdBidding.Logger(StringTable.decode("")));

        public Context mContext;
        /**
         * Created in onPrepare; null before that and after onDestroy.
         */
        public ImageView mBannerView;
        public ImageView mAdIconView;
        public ISspNativeAd mAdOrder;

        public MeiShuNativeAd(Context context, AdLoader<ISspNativeAd> loaderBase, ISspNativeAd adOrder) {
            super(context, loaderBase, adOrder);
            mAdOrder = adOrder;
            mContext = context;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public void onReceive(@NonNull BiddingResult result) {
            // The bidding helper receives this wrapper together with the result.
            this.bidding.processBiddingResult(result, this);
        }

        @Override
        public long getExpiredTime() {
            return 0L;
        }

        @Override
        public void onDestroy() {
            // Each view is cleared through GlideImageLoader and then set to null, so a second
            // onDestroy does nothing.
            if (mBannerView != null) {
                GlideImageLoader.clear(mContext, mBannerView);
                mBannerView = null;
            }

            if (mAdIconView != null) {
                GlideImageLoader.clear(mContext, mAdIconView);
                mAdIconView = null;
            }

        }

        @Override
        public void showDislikeDialog() {

        }

        @Override
        public void setContentNative(@Nullable ISspNativeAd adResponse) {
            // Describes the ad to the framework as an image ad whose image URL is the SDK ad's
            // main image.
            Builder builder = new Builder(this, mBaseAdParameter);
            builder.setAdType(AdType.IMAGE);
            // the render style is the loader's onHulkAdStyle(); the builder keeps no such flag
            // builder.setBanner(true);
            builder.setImageUrl(adResponse.getAdMainImageUrl());
            builder.build();
        }

        @Override
        public void onPrepare(NativeViewHolder viewHolder, @Nullable List<View> clickViewList) {
            // The show call is reported before the null checks, so it is recorded even when
            // nothing gets bound.
            notifyCallShowAd();
            if (viewHolder == null || mAdOrder == null || viewHolder.container == null) {
                return;
            }

            // The caller's click views are copied into a new list, so adding the banner never
            // changes the caller's list.
            List<View> clickGroup = new ArrayList<>();
            if (clickViewList != null) {
                clickGroup.addAll(clickViewList);
            }

            ViewGroup adContainer = viewHolder.container;
            // Only the first child is kept, and it is hidden; one view at index 1 is removed. For
            // example, children [A, B, C] become [A (gone), C, banner] once the banner is
            // appended.
            if (adContainer.getChildAt(0) != null) {
                adContainer.getChildAt(0).setVisibility(View.GONE);
            }
            if (adContainer.getChildAt(1) != null) {
                adContainer.removeViewAt(1);
            }
            if (adContainer.getVisibility() != View.VISIBLE) {
                adContainer.setVisibility(View.VISIBLE);
            }
            try {
                // The banner is built only for a non-empty main image URL; otherwise only the
                // caller's views are clickable.
                if (!TextUtils.isEmpty(mAdOrder.getAdMainImageUrl())) {
                    mBannerView = new ImageView(mContext);
                    mBannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mBannerView.setLayoutParams(lp);
                    adContainer.removeView(mBannerView);
                    adContainer.addView(mBannerView);
                    // The image is fetched only when the wrapper's getMainImageUrl is non-null,
                    // but the URL handed to Glide is read from the SDK ad.
                    if (getMainImageUrl() != null) {
                        GlideImageLoader.loadImage(mContext, mAdOrder.getAdMainImageUrl(),mBannerView);
                    }
                    clickGroup.add(mBannerView);
                }
            } catch (Exception e) {
                if (DEBUG) {
                    Log.d(StringTable.decode(""), StringTable.decode("")+e.toString());
                    e.printStackTrace();
                }
               
            }

            // SDK impression and click callbacks are sent to the wrapper's notify methods, so the
            // framework sees these events.
            mAdOrder.setAdEventListener(new INativeAdEventListener() {
                @Override
                public void onImpression() {
                    MeiShuNativeAd.this.notifyAdImpressed();
                    if (DEBUG) {
                        Log.d(StringTable.decode(""),StringTable.decode(""));
                    }
                }

                @Override
                public void onClick() {
                    if (DEBUG) {
                        Log.d(StringTable.decode(""),StringTable.decode(""));
                    }
                    MeiShuNativeAd.this.notifyAdClicked();
                }
            });

            // The SDK receives the container, the media view and the combined click list,
            // including the banner when one was built.
            mAdOrder.bind(viewHolder.container,viewHolder.mediaView, clickGroup);

        }
    }
}

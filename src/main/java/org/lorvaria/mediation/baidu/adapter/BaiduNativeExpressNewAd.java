/*
 * Plugs Baidu's express native ads into the mediation layer. loadAd waits for the Baidu
 * initializer, then builds a BaiduNativeExpressNewAdLoader whose loadNativeAd checks the placement
 * and the current activity and asks BaiduNativeManager for express ads. Results and errors go back
 * through the loader's succeedList and fail paths, and onHulkAdSucceed wraps each ExpressResponse
 * in a BaiduStaticNativeExpressNewAd. That wrapper renders the response into a caller's container
 * in onPrepare, forwards clicks and exposures, and passes its eCPM and bidding results to a
 * BaiduAdBidding helper. The bidding helper and the advertiser crawler both read the response
 * through suppliers, so they see no response once onDestroy clears it.
 */
package org.lorvaria.mediation.baidu.adapter;

import misadex.mediation.core.provider.Initializer;
import renbezo.mediation.base.service.ServiceRegistry;
import sdk.ads.core.ad.crawler.AdCrawler;
import mediation.sdk.core.ad.common.ActivityTracker;
import sdk.analytics.core.util.common.KeyValuePair;
import mediation.sdk.core.ad.common.RequestInput;
import sdk.analytics.core.util.common.StrategyRequest;
import ads.mediation.core.inland.control.AdBaseModel;
import mediation.sdk.core.ad.loader.AdLoadListener;
import mediation.sdk.core.ad.loader.AdLoader;
import ads.mediation.core.inland.control.AdWrapper;
import mediation.sdk.core.ad.loader.NativeViewHolder;
import mediation.sdk.core.bidding.BiddingResult;
import mediation.sdk.core.type.AdStyle;
import mediation.sdk.core.type.AdType;
import sdk.core.internal.stats.EventParams;
import mediation.sdk.core.format.ErrorFormatter;
import strings.codec.table.StringTable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

@SuppressLint("LongLogTag")
public class BaiduNativeExpressNewAd extends BaseCustomNetWork<AdBaseModel, AdLoadListener> {

    public static final String TAG = StringTable.get("");

    @Override
    public void destroy() {

    }

    @Override
    public String getSourceParseTag() {
        return StringTable.get("");
    }

    @Override
    public String getSourceTag() {
        return StringTable.get("");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Starts Baidu initialization early with no callback; loadAd calls initialize again with a
        // callback, so loading does not depend on this call having finished.
        ServiceRegistry.get(BaiduInitializer.class).initialize(context, null);
    }

    @Override
    public void loadAd(Context context, AdBaseModel nativeRequestParameter, AdLoadListener customEventListener) {
        // Loading only begins inside onSuccess, so a request never reaches Baidu before the
        // initializer reports success; on failure the listener gets INIT_FAILED with a null second
        // argument and no loader is created.
        ServiceRegistry.get(BaiduInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                // getSourceParseTag() becomes the loader's sourceTypeTag, which is the tag for
                // every formatted failure detail the loader reports.
                new BaiduNativeExpressNewAdLoader(context, nativeRequestParameter, customEventListener, getSourceParseTag()).load();
            }

            @Override
            public void onFailure() {
                customEventListener.onAdFailed(new KeyValuePair(StrategyRequest.INIT_FAILED.code, StrategyRequest.INIT_FAILED.message), null);
            }
        });
    }

    @Override
    public boolean isSupport() {
        try {
            // Class.forName either returns a class or throws, so the null check never fails; the
            // result is true exactly when the class loads, and any Throwable, including linkage
            // errors, yields false.
            Class<?> impClass = Class.forName(StringTable.get(""));
            return impClass != null;
        } catch (Throwable e) {
            return false;
        }
    }

    public static class BaiduStaticNativeExpressNewAd extends AdWrapper<ExpressResponse> {

        public Context mContext;
        public ExpressResponse mNativeResponse;
        public final int VERTICAL_VIDEO_STYLE = 41;
        /**
         * The supplier reads mNativeResponse at call time rather than capturing it once, so
         * bidding calls after onDestroy get Optional.absent() instead of a stale response.
         */
        public final BaiduAdBidding bidding = BaiduAdBidding.ofExpressResponse(() -> Optional.fromNullable(mNativeResponse));

        public BaiduStaticNativeExpressNewAd(Context context, AdLoader loader, @Nullable ExpressResponse nativeResponse) {
            super(context, loader, nativeResponse);
            mNativeResponse = nativeResponse;
            mContext = context;
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built on each call, and like the bidding helper it reads the field
            // lazily through a supplier.
            return new AdvertiserCrawlers.NativeExpressResponseCrawler(() -> Optional.fromNullable(mNativeResponse));
        }

        @Override
        public void onPrepare(NativeViewHolder viewHolder, @Nullable List<View> clickableViews) {
            // The show call is reported before the null checks, so it is counted even when there
            // is no response or container to render into.
            notifyCallShowAd();
            if (mNativeResponse == null) {
                return;
            }
            if (viewHolder == null || viewHolder.container == null) {
                return;
            }
            // Old views are cleared first so a reused container holds only this ad once rendering
            // adds its view.
            viewHolder.container.removeAllViews();
            if (viewHolder.container.getVisibility() != View.VISIBLE) {
                viewHolder.container.setVisibility(View.VISIBLE);
            }
            // All listeners are installed before render() at the end of this method, so the render
            // callbacks below are delivered to them.
            mNativeResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                @Override
                public void onAdClick() {
                    notifyAdClicked();
                }

                @Override
                public void onAdExposed() {
                    notifyAdImpressed();
                }

                @Override
                public void onAdRenderSuccess(View view, float v, float v1) {
                    Log.i(StringTable.get(""), StringTable.get("") + v + StringTable.get("") + v1);
                    ViewGroup.LayoutParams layoutParams;
                    // Responses whose style type equals VERTICAL_VIDEO_STYLE get three quarters of
                    // the screen width, and integer math multiplies before dividing, so a 1080 px
                    // screen gives 1080 * 3 / 4 = 810 px; other styles fill the parent width.
                    // Height is wrap-content in both cases.
                    if (mNativeResponse.getStyleType() == VERTICAL_VIDEO_STYLE) {
                        layoutParams = new ViewGroup.LayoutParams((RequestInput.getScreenWidth(viewHolder.container.getContext()) * 3 / 4), ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    WeakReference<Activity> weakReference = ActivityTracker.getInstance().getActivity();
                    // The view is added below whether or not an activity exists; a missing
                    // activity only decides between binding the response to it and sending an
                    // event carrying the ad position id and category.
                    if (weakReference == null || weakReference.get() == null) {
                        // No activity to bind the ad's interactions to: report it
                        EventParams event = new EventParams();
                        event.setTag(StringTable.get(""));
                        event.setTarget(StringTable.get(""));
                        event.setIdentifier(StringTable.get(""));
                        event.setMessage(mBaseAdParameter.adPositionId);
                        event.setCategory(mBaseAdParameter.adCategory);
                        event.build().send();
                    } else {
                        mNativeResponse.bindInteractionActivity(weakReference.get());
                    }
                    viewHolder.container.addView(view, layoutParams);
                }

                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onAdRenderFail(View view, String s, int i) {
                    // Baidu's error code i and message s are passed to notifyAdImpressed;
                    // String.valueOf turns a null message into the text "null" instead of
                    // throwing.
                    notifyAdImpressed(i, StringTable.get("").concat(String.valueOf(s)));
                }
            });
            mNativeResponse.setAdPrivacyListener(new ExpressResponse.ExpressAdDownloadWindowListener() {
                @Override
                public void adDownloadWindowShow() {

                }

                @Override
                public void adDownloadWindowClose() {

                }

                @Override
                public void onADPermissionClose() {

                }

                @Override
                public void onADPermissionShow() {

                }

                @Override
                public void onADPrivacyClick() {

                }
            });
            mNativeResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                @Override
                public void onDislikeWindowShow() {

                }

                @Override
                public void onDislikeItemClick(String s) {

                }

                @Override
                public void onDislikeWindowClose() {

                }
            });
            mNativeResponse.render();
        }

        @Override
        public void onDestroy() {
            // Clearing the response makes the bidding and crawler suppliers return absent, and
            // makes a later onPrepare return before rendering.
            mNativeResponse = null;
            mContext = null;
        }

        @Override
        public void setContentNative(@Nullable ExpressResponse contentObject) {
            // A null content object does nothing; otherwise the wrapper is registered through a
            // builder with skipCache false and auto-load on, and a missing ad type falls back to
            // AdType.DEFAULT.
            if (contentObject != null) {
                AdType adType = mBaseAdParameter.adType;
                if (adType == null) {
                    adType = AdType.DEFAULT;
                }
                AdWrapper.Builder builder = new AdWrapper.Builder(this, mBaseAdParameter);
                builder.setSkipCache(false);
                builder.setAutoLoad(true);
                builder.setAdType(adType);
                builder.build();
            }
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public long getExpiredTime() {
            // 30 * 60_000 = 1,800,000, which is thirty minutes when read as milliseconds.
            return 30 * 60_000L;
        }

        @Override
        public void onReceive(@NonNull BiddingResult result) {
            // Bidding outcomes are handed to the helper together with this wrapper.
            bidding.processBiddingResult(result, this);
        }

        @Override
        public void showDislikeDialog() {

        }
    }

    public static class BaiduNativeExpressNewAdLoader extends AdLoader<ExpressResponse> {
        @Nullable
        public final String sourceTypeTag;
        /**
         * sourceTypeTag is only used as the tag argument of ErrorFormatter.format in the failure
         * paths of loadNativeAd.
         */
        public BaiduNativeExpressNewAdLoader(Context context, AdBaseModel adBaseParameter, AdLoadListener adListener, @Nullable String sourceTypeTag) {
            super(context, adBaseParameter, adListener);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public AdWrapper<ExpressResponse> onHulkAdSucceed(ExpressResponse response) {
            // Each successful response gets its own wrapper sharing this loader and its context.
            return new BaiduStaticNativeExpressNewAd(mContext, this, response);
        }

        @Override
        public void onHulkAdLoad() {
            loadNativeAd();
        }

        @Override
        public boolean onHulkAdError(KeyValuePair error) {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.EXPRESS;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        private void loadNativeAd() {
            // Checks run before any request and each failure returns early, so no
            // BaiduNativeManager is created for an empty placement or when no activity is tracked;
            // in these two cases the error code itself is passed as the failure detail.
            if (TextUtils.isEmpty(placementId)) {
                KeyValuePair error = new KeyValuePair(StrategyRequest.PLACEMENT_EMPTY.code, StrategyRequest.PLACEMENT_EMPTY.message);
                fail(error, error.first);
                return;
            }
            WeakReference<Activity> weakReference = ActivityTracker.getInstance().getActivity();
            if (weakReference == null || weakReference.get() == null) {
                KeyValuePair error = new KeyValuePair(StrategyRequest.NO_ACTIVITY.code, StrategyRequest.NO_ACTIVITY.message);
                fail(error, error.first);
                return;
            }
            BaiduNativeManager.ExpressAdListener expressAdListener = new BaiduNativeManager.ExpressAdListener() {
                @Override
                public void onNoAd(int i, String s) {
                    KeyValuePair error = new KeyValuePair(StrategyRequest.NO_AD.code, StrategyRequest.NO_AD.message);
                    // Baidu's own code and message are embedded in the detail text while the
                    // mediation error stays NO_AD.
                    fail(error, ErrorFormatter.format(sourceTypeTag, StringTable.get("") + i + StringTable.get("") + s + StringTable.get("")));
                }

                @Override
                public void onNativeLoad(List<ExpressResponse> list) {
                    // A null or empty list is treated as a no-fill, the same as onNoAd, rather
                    // than handing an empty list to succeedList.
                    if (list != null && list.size() > 0) {
                        succeedList(list);
                    } else {
                        KeyValuePair error = new KeyValuePair(StrategyRequest.NO_AD.code, StrategyRequest.NO_AD.message);
                        fail(error, ErrorFormatter.format(sourceTypeTag, StringTable.get("") + error.first + StringTable.get("") + error.second + StringTable.get("")));
                    }
                }

                @Override
                public void onNativeFail(int i, String s) {
                    // Map the Baidu error code to a mediation error
                    KeyValuePair error;
                    // For example, i = 1040001 becomes REQUEST_TOO_FREQUENT and i = 1001 becomes
                    // PARAM_ERROR; any code not listed, including negative ones, falls to
                    // UNKNOWN_ERROR. Unlike onNoAd, the detail text below carries the mapped
                    // mediation code and message, not Baidu's raw values.
                    switch (i) {
                        case 0:
                            error = new KeyValuePair(StrategyRequest.LOAD_FAILED.code, StrategyRequest.LOAD_FAILED.message);
                            break;
                        case 1001:
                            error = new KeyValuePair(StrategyRequest.PARAM_ERROR.code, StrategyRequest.PARAM_ERROR.message);
                            break;
                        case 1040001:
                            error = new KeyValuePair(StrategyRequest.REQUEST_TOO_FREQUENT.code, StrategyRequest.REQUEST_TOO_FREQUENT.message);
                            break;
                        default:
                            error = new KeyValuePair(StrategyRequest.UNKNOWN_ERROR.code, StrategyRequest.UNKNOWN_ERROR.message);
                            break;
                    }
                    fail(error, ErrorFormatter.format(sourceTypeTag, StringTable.get("") + error.first + StringTable.get("") + error.second + StringTable.get("")));
                }

                @Override
                public void onLpClosed() {

                }

                @Override
                public void onVideoDownloadSuccess() {

                }

                @Override
                public void onVideoDownloadFailed() {

                }
            };
            RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(3).build();
            // A new manager is created per request, bound to this loader's context and placement,
            // and the listener above receives its callbacks.
            BaiduNativeManager baiduNativeManager = new BaiduNativeManager(mContext, placementId);
            baiduNativeManager.loadExpressAd(requestParameters, expressAdListener);
        }
    }
}

/*
 * Adapts KsAdSDK splash-screen ads to the mediation framework's BaseCustomNetWork contract. loadAd
 * waits for the shared KwadInitializer to succeed, then builds a KwadStaticSplashAd and loads it;
 * an init failure is reported to the listener as SDK_INIT_FAILED. The nested class requests a
 * splash ad for the numeric placement, stores it with its eCPM and marks it loaded. On show it
 * puts the SDK-provided view into the caller's container and turns the SDK's interaction callbacks
 * into skip, click, display and time-over notices. Loaded splashes may be cached for up to three
 * hours, and bidding and the crawler read the stored ad through Optional suppliers.
 */
package org.lorvaria.mediation.kwad.adapter;

import strings.codec.table.StringTable;

import sdk.analytics.core.util.common.KeyValuePair;
import sdk.analytics.core.util.common.StrategyRequest;
import sdk.ads.core.ad.crawler.AdCrawler;
import mediation.sdk.core.ad.loader.FullScreenAd;
import mediation.sdk.core.ad.loader.FullScreenAdListener;
import ads.mediation.core.inland.control.AdBaseModel;
import mediation.sdk.core.bidding.BiddingResult;
import renbezo.mediation.ads.kwad.KwadInitializer;
import app.sdk.core.kuaishou.AdInfoParser.SplashScreenAdCrawler;
import misadex.mediation.core.provider.Initializer;
import renbezo.mediation.base.service.ServiceRegistry;
import mediation.sdk.core.type.AdStyle;
import mediation.sdk.core.format.ErrorFormatter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

@SuppressLint("LongLogTag")
public class KwadSplashAd extends BaseCustomNetWork<AdBaseModel, FullScreenAdListener> {

    /**
     * Set only when initialization succeeds in loadAd, so it is null before that.
     */
    public KwadStaticSplashAd mSplashAd;

    public static final boolean DEBUG = false;
    public static final String TAG = StringTable.get("");

    @Override
    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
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

        final KwadInitializer initializer = ServiceRegistry.get(KwadInitializer.class);
        // A null callback starts SDK initialization early; loadAd initializes again with its own
        // callback.
        initializer.initialize(context, null);
    }

    @Override
    public boolean isSupport() {
        try {
            // Support means the class named by the table entry loads; catching Throwable turns
            // linkage errors into false.
            Class.forName(StringTable.get(""));
            return true;
        } catch (final Throwable throwable) {
            return false;
        }
    }

    @Override
    public void loadAd(final Context context, final AdBaseModel splashRequestParameter,
            final FullScreenAdListener customEventListener) {
        final KwadInitializer initializer = ServiceRegistry.get(KwadInitializer.class);
        // The splash object is built and loaded only after initialization succeeds.
        initializer.initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                mSplashAd = new KwadStaticSplashAd(context, splashRequestParameter, customEventListener);
                mSplashAd.load();
            }

            @Override
            public void onFailure() {
                final StrategyRequest reason = StrategyRequest.SDK_INIT_FAILED;
                final KeyValuePair error = new KeyValuePair(reason.code, reason.message);
                customEventListener.onFail(error, null);
            }
        });

    }

    public static class KwadStaticSplashAd extends FullScreenAd<KsSplashScreenAd> {

        /**
         * Becomes true once the load callback has run; isAdLoaded also needs splashAd to be
         * non-null.
         */
        public boolean isAdLoad = false;
        public boolean isAdSkip = false;
        public static final int AD_TIMEOUT = 3 * 1000;
        public KsSplashScreenAd splashAd;
        public final KwadAdBidding bidding;

        public KwadStaticSplashAd(Context mContext, AdBaseModel request, FullScreenAdListener listener) {
            super(mContext, request, listener);
            // mContext is what show later passes to getView to build the splash view.
            this.mContext = mContext;
            // The supplier reads splashAd each time bidding asks, giving Optional.absent() before
            // a load.
            this.bidding = KwadAdBidding.ofKsSplashScreenAd(() -> Optional.fromNullable(splashAd));
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public boolean onHulkAdError(final KeyValuePair keyValuePair) {
            return false;
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoad && splashAd != null;
        }

        @Override
        public void onHulkAdLoad() {
            final long posId;
            try {
                // The placement id must parse as a decimal long: "12345" becomes 12345L, while a
                // non-numeric id fails with INVALID_PLACEMENT and no request is sent.
                posId = Long.parseLong(mPlacementId);
            } catch (final NumberFormatException exception) {
                final StrategyRequest reason = StrategyRequest.INVALID_PLACEMENT;
                final KeyValuePair keyValuePair = new KeyValuePair(reason.code, reason.message);
                fail(keyValuePair, keyValuePair.first);
                return;
            }
            // No adNum is set, so the scene uses the builder's default ad count.
            final KsScene kSAdImageScene = new KsScene.Builder(posId).build();

            KsAdSDK.getLoadManager().loadSplashScreenAd(kSAdImageScene, new KsLoadManager.SplashScreenAdListener() {

                @Override
                public void onError(int i, String s) {
                    final KeyValuePair keyValuePair = Converts.convertErrorCode(i, s);
                    // Converts maps the SDK code and message to the framework's error pair; the
                    // text passed with it joins the source type tag with the raw code and message.
                    fail(keyValuePair, ErrorFormatter.format(sourceTypeTag, StringTable.get("") + i + StringTable.get("") + s + StringTable.get("")));
                }

                @Override
                public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                    splashAd = ksSplashScreenAd;
                    if (mBaseAdParameter != null) {
                        // The eCPM is copied into the request parameter before succeed, so
                        // listeners see the price when success is reported.
                        mBaseAdParameter.ecpm = splashAd.getECPM();
                    }
                    succeed(ksSplashScreenAd);
                    // The flag is set after succeed returns, so isAdLoaded reads false for any
                    // check made during the succeed call.
                    isAdLoad = true;
                }

                @Override
                public void onRequestResult(int i) {

                }

            });
        }

        @Override
        public long getExpiredTime() {
            // Evaluates to 10,800,000; with isAllowAddCache returning true, a loaded splash may
            // stay in cache that long.
            return 3 * 60 * 60 * 1000;// 3小时
        }

        @Override
        public boolean isAllowAddCache() {
            return true;
        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public void show(final ViewGroup viewGroup) {
            // A null container returns at once, with no show-attempt notice and no skip.
            if (viewGroup == null) {
                return;
            }
            // The show attempt is recorded before the view is built, so it is counted even when
            // getView returns null.
            notifyCallShowAd();

            // Existing children are removed so the splash view is the only content of the
            // container.
            viewGroup.removeAllViews();
            final View view;
            view = splashAd.getView(mContext, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                // Each listener instance has its own skip flag, which tells a user skip apart from
                // the ad ending on its own.
                public boolean isSkipClicked = false;

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onDownloadTipsDialogCancel() {

                }

                @Override
                public void onAdClicked() {
                    notifyAdClicked();
                }

                @Override
                public void onSkippedAd() {
                    isSkipClicked = true;
                    notifyAdSkip();
                }

                @Override
                public void onAdShowStart() {
                    notifyAdDisplayed();
                }

                @Override
                public void onAdShowEnd() {
                    // After a skip, the end of the show is not reported again as time over; only
                    // an unskipped end calls notifyAdTimeOver.
                    if (isSkipClicked) {
                        return;
                    }

                    notifyAdTimeOver();
                }

                @Override
                public void onAdShowError(int i, String s) {
                    // A display error is reported as a skip rather than as a failure.
                    notifyAdSkip();
                }
            });
            if (view == null) {
                // With no view to show, a skip is reported and nothing is added to the container.
                notifyAdSkip();
                return;
            }
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the splash fills the container in both
            // width and height.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            viewGroup.addView(view);
        }

        @Override
        public FullScreenAd<KsSplashScreenAd> onHulkAdSucceed(
                final KsSplashScreenAd bdSplashAd) {
            return this;
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // The crawler gets a supplier, so it reads whatever splash ad is stored when it runs.
            return new SplashScreenAdCrawler(() -> Optional.fromNullable(splashAd));
        }

        @Override
        public void setContentAd(KsSplashScreenAd splashAD) {
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.SPLASH;
        }

        @Override
        public void onReceive(@NonNull BiddingResult result) {
            // Bidding outcomes are passed to the KwadAdBidding helper together with this ad
            // object.
            bidding.processBiddingResult(result, this);
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

    }

}

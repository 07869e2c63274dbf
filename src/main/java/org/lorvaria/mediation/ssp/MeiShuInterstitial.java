/*
 * Adapts the SSP interstitial SDK to the mediation full-screen ad framework. loadAd creates a
 * MeiShuStaticInterstitialAd and starts it. onHulkAdLoad checks the placement id, builds an
 * SspInterstitialAdLoader (using a cached placement config when one exists) and loads it. On
 * success the SDK ad is stored, the ad is marked loaded, title, description and image are copied
 * from its offer, and click, impression and close events are forwarded to the framework's notify
 * methods. Bidding reads the eCPM from the stored ad through MeiShuAdBidding, and init starts the
 * SSP SDK through MeiShuInit.
 */
package org.lorvaria.mediation.ssp;

import strings.codec.table.StringTable;

import mediation.sdk.core.type.AdStyle;
import sdk.core.internal.config.LocalConfigCache;
import mediation.sdk.core.ad.loader.FullScreenAdListener;
import mediation.sdk.core.ad.loader.FullScreenAd;
import adsdk.mediation.sdk.core.base.AdInfoBase;
import sdk.analytics.core.util.common.KeyValuePair;
import sdk.analytics.core.util.common.StrategyRequest;
import mediation.sdk.core.bidding.BiddingResult;
import sdk.ads.core.provider.AdCallback;
import mediation.sdk.core.format.ErrorFormatter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.ssp.init.MeiShuInit;
import org.lorvaria.ssplib.Bidder;
import org.lorvaria.ssplib.IInterstitialAd;
import org.lorvaria.ssplib.IInterstitialAdEventListener;
import org.lorvaria.ssplib.IInterstitialAdLoadListener;
import org.lorvaria.ssplib.SspInterstitialAd;
import org.lorvaria.ssplib.SspInterstitialAdLoader;

@SuppressLint("LongLogTag")
public class MeiShuInterstitial extends BaseCustomNetWork<AdInfoBase, FullScreenAdListener> {

    public static final boolean DEBUG = false;
    public static final String TAG = StringTable.decode("");

    /**
     * Holds only the ad from the most recent loadAd call, so destroy acts on that ad alone.
     */
    public MeiShuStaticInterstitialAd interstitialAd;

    @Override
    public void loadAd(Context ctx, AdInfoBase config, FullScreenAdListener adListener) {
        interstitialAd = new MeiShuStaticInterstitialAd(ctx, config, adListener);
        interstitialAd.load();
    }

    @Override
    public void destroy() {
        if (null != interstitialAd) {
            interstitialAd.destroy();
        }
    }

    // Supported only when the SSP SDK class can be loaded.
    @Override
    public boolean isSupport() {
        try {
            Class<?> rewardVideoAdClass = Class.forName(StringTable.decode(""));
            if (rewardVideoAdClass != null) {
                return true;
            }
        } catch (Throwable e) {
            // Catching Throwable also covers linkage errors such as NoClassDefFoundError, so a
            // partly present SDK reports unsupported instead of crashing.
            return false;
        }
        return false;
    }

    @Override
    public String getSourceParseTag() {
        return StringTable.decode("");
    }

    @Override
    public String getSourceTag() {
        return StringTable.decode("");
    }

    /**
     * interstitialAd stays null until loadSuccess assigns it, and both the bidding provider and
     * show read that field.
     */
    public static class MeiShuStaticInterstitialAd extends FullScreenAd<IInterstitialAd> {

        public final MeiShuAdBidding bidding;
        public Context mContext;
        public SspInterstitialAdLoader interstitialAdLoader;
        public IInterstitialAd interstitialAd;
        public boolean isLoaded;


        public MeiShuStaticInterstitialAd(Context context, AdInfoBase config, FullScreenAdListener adListener) {
            super(context, config, adListener);
            // The provider closes over the interstitialAd field, so bidding sees absent before
            // loadSuccess and the SDK ad afterwards.
            this.bidding = MeiShuAdBidding.of(new AdCallback<Bidder>() {
                @NonNull
                @Override
                public Optional<Bidder> provide() {
                    return Optional.fromNullable(interstitialAd);
                }
            }, new MeiShuAdBidding.Logger(StringTable.decode("")));
            this.mContext = context;
        }

        @Override
        public void setContentAd(IInterstitialAd interstitialAd){

        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            // Absent until an ad has loaded. After that it is the SDK ad's eCPM, which may itself
            // be absent.
            return bidding.eCPM();
        }

        @Override
        public boolean isVideoType() {
            return false;
        }

        @NonNull
        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL;
        }

        @Override
        public void onReceive(@NonNull BiddingResult result) {
            bidding.processBiddingResult(result, this);
        }

        @Override
        public FullScreenAd<IInterstitialAd> onHulkAdSucceed(IInterstitialAd object) {
            // Copies the SDK ad's expiry time in milliseconds into the shared ad parameters before
            // this wrapper is returned.
            mBaseAdParameter.expireTime = object.getExpireTimeMills();
            return this;
        }

        @Override
        public boolean onHulkAdError(KeyValuePair error) {
            return false;
        }

        @Override
        public void onHulkAdLoad() {

            // TextUtils.isEmpty treats null and "" alike, so either one fails here with
            // PLACEMENT_ID_EMPTY and no loader is created.
            if (TextUtils.isEmpty(getPlacementId())) {
                StrategyRequest err = StrategyRequest.PLACEMENT_ID_EMPTY;
                KeyValuePair loadError = new KeyValuePair(err.code, err.message);
                // The pair's second element is the message from the request constant, and it is
                // reused as the failure text.
                fail(loadError, loadError.second);
                return;
            }

            // Use the cached placement config when there is one.
            String config = LocalConfigCache.getInstance(mContext).getValue(getPlacementId());
            // A null or empty cache entry selects the three-argument loader. Otherwise the cached
            // config string is passed as the fourth argument.
            if (TextUtils.isEmpty(config)) {
                interstitialAdLoader = new SspInterstitialAdLoader(mContext, mBaseAdParameter.adPositionId, getPlacementId());
            } else {
                interstitialAdLoader = new SspInterstitialAdLoader(mContext, mBaseAdParameter.adPositionId, getPlacementId(), config);
            }

            // Has to run after the loader is assigned above, because loadInterstitial calls load
            // on interstitialAdLoader directly.
            loadInterstitial();
        }

        @Override
        public long getExpiredTime() {
            return 0;
        }

        @Override
        public void onHulkAdDestroy() {
            // The loader is null when onHulkAdLoad never ran or stopped at the empty-placement
            // check.
            if (null != interstitialAdLoader) {
                interstitialAdLoader.destroy();
            }
        }

        private void loadInterstitial() {
            interstitialAdLoader.load(new IInterstitialAdLoadListener() {
                @Override
                public void loadSuccess(SspInterstitialAd ssFullVideoAd) {
                    // The loaded flag and the ad reference are set before succeed, so any code run
                    // from succeed already sees isAdLoaded true and a bidding eCPM.
                    isLoaded = true;
                    interstitialAd = ssFullVideoAd;
                    succeed(interstitialAd);
                    // The metadata copy is skipped when either the parameters or the SDK offer is
                    // null, leaving the earlier values in place.
                    if(mBaseAdParameter != null){
                        if(ssFullVideoAd.getMSspAdOffer() != null){
                            mBaseAdParameter.title = ssFullVideoAd.getMSspAdOffer().getAdTitle();
                            mBaseAdParameter.description = ssFullVideoAd.getMSspAdOffer().getAdDescription();
                            mBaseAdParameter.imageUrl = ssFullVideoAd.getMSspAdOffer().getAdMainImageUrl();
                        }
                    }

                    // Each SDK event is forwarded to exactly one framework notification: click to
                    // clicked, impression to displayed and close to dismissed.
                    ssFullVideoAd.setAdEventListener(new IInterstitialAdEventListener() {

                        @Override
                        public void onClick() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onImpression() {
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onClose() {
                            notifyAdDismissed();
                        }
                    });
                }

                @Override
                public void loadFail(String message, int code) {
                    isLoaded = false;
                    // MeiShuInit maps the SDK code and message to the framework error, and the
                    // readable text combines both, formatted with this source's tag.
                    fail(MeiShuInit.getErrorCode(code, message), ErrorFormatter.format(sourceTypeTag, new StringBuilder(StringTable.decode(""))
                            .append(code)
                            .append(StringTable.decode(""))
                            .append(message)
                            .append(StringTable.decode("")).toString()));
                }
            });
        }

        @Override
        public boolean isAdLoaded() {
            return isLoaded;
        }


        @Override
        public void show() {
            // The framework is told a show was requested before the call is handed to the SDK ad.
            notifyCallShowAd();
            interstitialAd.show();
        }
    }

    @Override
    public void init(Context netWorkConfig) {
        // The base initialization runs first, then the shared MeiShuInit instance for this context
        // starts the SSP SDK.
        super.init(netWorkConfig);
        MeiShuInit init = MeiShuInit.getInstance(netWorkConfig);
        init.initSsp();
    }

}

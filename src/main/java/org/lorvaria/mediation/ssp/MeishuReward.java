/*
 * Connects the ssplib reward video SDK to the mediation framework's full-screen ad contract.
 * loadAd creates a MeishuStaticRewardAd and starts it. Its onHulkAdLoad picks an SDK loader from
 * the placement id and any cached remote config. The load callback then either stores the SDK ad,
 * marks it loaded and reports success, or clears the flag and reports a formatted failure. The
 * stored ad drives show, the bidding eCPM and the display, click, reward and close events passed
 * to the framework, and destroy reaches the SDK loader through the held wrapper.
 */
package org.lorvaria.mediation.ssp;

import strings.codec.table.StringTable;

import sdk.analytics.core.util.common.KeyValuePair;
import sdk.analytics.core.util.common.StrategyRequest;
import adsdk.mediation.sdk.core.base.AdInfoBase;
import mediation.sdk.core.ad.loader.FullScreenAd;
import mediation.sdk.core.ad.loader.FullScreenAdListener;
import mediation.sdk.core.bidding.BiddingResult;
import sdk.core.internal.config.LocalConfigCache;
import sdk.ads.core.api.AdMeta;
import mediation.sdk.core.type.AdStyle;
import mediation.sdk.core.format.ErrorFormatter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.ssp.init.MeiShuInit;
import org.lorvaria.ssplib.IRewardAdEventListener;
import org.lorvaria.ssplib.IRewardAdLoadListener;
import org.lorvaria.ssplib.SspRewardAd;
import org.lorvaria.ssplib.SspRewardAdLoader;

public class MeishuReward extends BaseCustomNetWork<AdInfoBase, FullScreenAdListener> {
    public static final String TAG = StringTable.decode("");
    /**
     * This flag is final and false, and nothing in this class logs.
     */
    public static final boolean DEBUG = false;
    /**
     * Kept so destroy can reach the current ad; each loadAd call replaces it.
     */
    public MeishuStaticRewardAd mMeishuStaticRewardAd;

    @Override
    public void init(Context context) {
        super.init(context);
        // The SDK is set up through the same MeiShuInit singleton the native adapter uses.
        MeiShuInit.getInstance(context).initSsp();
    }

    @Override
    public String getSourceTag() {
        return StringTable.decode("");
    }

    @Override
    public String getSourceParseTag() {
        return StringTable.decode("");
    }

    @Override
    public boolean isSupport() {
        // Availability is decided by reflection; any Throwable, including a linkage error, gives
        // false.
        try {
            Class<?> aClass = Class.forName(StringTable.decode(""));
            return aClass != null;
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public void loadAd(Context context, AdInfoBase adBoxParameter, FullScreenAdListener layer) {
        mMeishuStaticRewardAd = new MeishuStaticRewardAd(context, adBoxParameter, layer);
        mMeishuStaticRewardAd.load();
    }

    @Override
    public void destroy() {
        if (mMeishuStaticRewardAd != null) {
            mMeishuStaticRewardAd.destroy();
        }
    }

    public static class MeishuStaticRewardAd extends FullScreenAd<SspRewardAd> {
        /**
         * Like the native wrapper, this reads mRewardAd lazily because it is null until
         * loadSuccess assigns it; bidding sees absent before then.
         */
        public final MeiShuAdBidding bidding = MeiShuAdBidding.of(() -> Optional.fromNullable(this.mRewardAd),
                new MeiShuAdBidding.Logger(StringTable.decode("")));

        public Context mContext;
        public SspRewardAd mRewardAd;
        public SspRewardAdLoader rewardAdLoader;
        /**
         * Set true in loadSuccess and false in loadFailed; nothing else in this class changes it,
         * so it stays true after show.
         */
        public boolean isLoaded;


        public MeishuStaticRewardAd(Context context, AdInfoBase baseAdParameter, FullScreenAdListener loadListener) {
            super(context, baseAdParameter, loadListener);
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
        public boolean isVideoCompletionCallbackSupported() {
            return false;
        }

        @Override
        public void onReceive(@NonNull BiddingResult result) {
            this.bidding.processBiddingResult(result, this);
        }

        @Override
        public FullScreenAd<SspRewardAd> onHulkAdSucceed(SspRewardAd ad) {
            // The SDK's expiry is copied onto the shared parameter; getExpiredTime here returns 0.
            mBaseAdParameter.expireTime = ad.getExpireTimeMills();
            // The wrapper is itself the full-screen ad, so it returns itself instead of a new
            // object.
            return this;
        }

        @Override
        public long getExpiredTime() {
            return 0;
        }

        @Override
        public boolean onHulkAdError(KeyValuePair error) {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.REWARD_VIDEO;
        }

        @Override
        public void setContentAd(SspRewardAd adResponse) {

        }

        @Override
        public boolean isAdLoaded() {
            return isLoaded;
        }

        @Override
        public void show() {
            // With no ad loaded, show does nothing, and the show call is not reported either.
            if (mRewardAd != null) {
                notifyCallShowAd();
                mRewardAd.show();
            }
        }

        @Override
        public void onHulkAdLoad() {
            // No placement id configured: report the default error
            if (TextUtils.isEmpty(getPlacementId())) {
                StrategyRequest request = StrategyRequest.DEFAULT;
                KeyValuePair error = new KeyValuePair(request.code, request.message);
                fail(error, error.first);
                return;
            }
            // Use the cached remote config for this placement when there is one
            String remote = LocalConfigCache.getInstance(mContext).getValue(getPlacementId());
            // A different SDK constructor is used depending on the cache: one without a config
            // when nothing is cached, one with the cached string otherwise.
            if (TextUtils.isEmpty(remote)) {
                rewardAdLoader = new SspRewardAdLoader(mContext, mBaseAdParameter.adPositionId, getPlacementId());
            } else {
                rewardAdLoader = new SspRewardAdLoader(mContext, mBaseAdParameter.adPositionId, getPlacementId(),remote);
            }
            loadRewardAd();
        }

        private void loadRewardAd() {
            rewardAdLoader.load(new IRewardAdLoadListener() {
                @Override
                public void loadSuccess(SspRewardAd sspRewardAd) {
                    // The flag and the ad are set before succeed, so isAdLoaded, show and the
                    // bidding supplier already see the ad when succeed runs.
                    MeishuStaticRewardAd.this.isLoaded = true;
                    MeishuStaticRewardAd.this.mRewardAd = sspRewardAd;
                    MeishuStaticRewardAd.this.succeed(MeishuStaticRewardAd.this.mRewardAd);
                    // Title, description and image URL are copied only when both the parameter and
                    // the SDK offer are present.
                    if (MeishuStaticRewardAd.this.mBaseAdParameter != null && sspRewardAd.getSspAdOffer() != null){
                        MeishuStaticRewardAd.this.mBaseAdParameter.title = sspRewardAd.getSspAdOffer().getAdTitle();
                        MeishuStaticRewardAd.this.mBaseAdParameter.description = sspRewardAd.getSspAdOffer().getAdDescription();
                        MeishuStaticRewardAd.this.mBaseAdParameter.imageUrl = sspRewardAd.getSspAdOffer().getAdMainImageUrl();
                    }

                    // Each SDK event maps to one framework notification; the reward is reported
                    // with a default-constructed AdMeta.
                    MeishuStaticRewardAd.this.mRewardAd.setEventListener(new IRewardAdEventListener() {
                        @Override
                        public void onAdDisplay() {
                            MeishuStaticRewardAd.this.notifyAdDisplayed();
                        }

                        @Override
                        public void onAdClick() {
                            MeishuStaticRewardAd.this.notifyAdClicked();
                        }

                        @Override
                        public void onAdReward() {
                            MeishuStaticRewardAd.this.notifyRewarded(new AdMeta());
                        }

                        @Override
                        public void onAdClose() {
                            MeishuStaticRewardAd.this.notifyAdDismissed();
                        }
                    });
                }

                @Override
                public void loadFailed(String s, int i) {
                    // Clears the flag, then maps the SDK code and message through
                    // MeiShuInit.getErrorCode and formats them under sourceTypeTag.
                    MeishuStaticRewardAd.this.isLoaded = false;
                    MeishuReward.MeishuStaticRewardAd.this.fail(MeiShuInit.getErrorCode(i, s),
                            ErrorFormatter.format(MeishuStaticRewardAd.this.sourceTypeTag,
                                    StringTable.decode("") + i + StringTable.decode("") + s + StringTable.decode("")));
                }
            });

        }

        @Override
        public void onHulkAdDestroy() {
            // Only the SDK loader is destroyed here; it stays null until onHulkAdLoad gets past
            // the placement check.
            if (this.rewardAdLoader != null) {
                this.rewardAdLoader.destroy();
            }
        }

    }

}

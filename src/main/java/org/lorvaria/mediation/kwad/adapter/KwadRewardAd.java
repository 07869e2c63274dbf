/*
 * Adapts KsAdSDK rewarded video ads to the mediation framework's BaseCustomNetWork contract.
 * loadAd first runs the shared KwadInitializer taken from ServiceRegistry, and only inside its
 * success callback creates a KwadStaticRewardAd and calls load; an init failure goes straight to
 * the listener as SDK_INIT_FAILED. The nested ad class posts both loading and showing to the main
 * thread and keeps the one loaded KsRewardVideoAd in a field. isAdLoaded, the bidding helper and
 * the crawler all read that field, the last two through Optional suppliers. It also relays the
 * SDK's playback callbacks into the base class notify methods, and destroy forwards to the nested
 * instance when one exists.
 */
package org.lorvaria.mediation.kwad.adapter;

import strings.codec.table.StringTable;

import sdk.analytics.core.util.common.KeyValuePair;
import sdk.analytics.core.util.common.StrategyRequest;
import mediation.sdk.core.ad.common.ActivityTracker;
import sdk.ads.core.ad.crawler.AdCrawler;
import adsdk.mediation.sdk.core.base.AdInfoBase;
import mediation.sdk.core.ad.loader.FullScreenAdListener;
import mediation.sdk.core.ad.loader.FullScreenAd;
import mediation.sdk.core.bidding.BiddingResult;
import renbezo.mediation.ads.kwad.KwadInitializer;
import app.sdk.core.kuaishou.AdInfoParser.RewardVideoAdCrawler;
import sdk.ads.core.api.AdMeta;
import misadex.mediation.core.provider.Initializer;
import renbezo.mediation.base.service.ServiceRegistry;
import mediation.sdk.core.type.AdStyle;
import mediation.sdk.core.format.ErrorFormatter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

public class KwadRewardAd extends BaseCustomNetWork<AdInfoBase, FullScreenAdListener> {

    public static final String TAG = StringTable.get("");

    public static final boolean DEBUG = false;

    /**
     * Assigned only in loadAd's success callback, so it stays null until the SDK initializes; each
     * successful loadAd replaces it with a fresh instance.
     */
    public KwadStaticRewardAd kwadStaticRewardAd;

    @Override
    public void destroy() {
        // The guard covers destroy being called before any load, or after initialization failed
        // and no instance was built.
        if (kwadStaticRewardAd != null) {
            kwadStaticRewardAd.destroy();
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
        // Passing a null callback starts SDK initialization early without waiting for its result;
        // loadAd initializes again with a callback of its own.
        super.init(context);

        final KwadInitializer initializer = ServiceRegistry.get(KwadInitializer.class);
        initializer.initialize(context, null);
    }

    @Override
    public boolean isSupport() {
        // Support means the class named by the table entry can be loaded; catching Throwable also
        // turns linkage errors such as NoClassDefFoundError into false rather than a crash.
        try {
            Class.forName(StringTable.get(""));
            return true;
        } catch (final Throwable throwable) {
            return false;
        }
    }

    @Override
    public void loadAd(final Context context, final AdInfoBase rewardRequestParameter, final FullScreenAdListener customEventListener) {
        final KwadInitializer initializer = ServiceRegistry.get(KwadInitializer.class);
        // The ad object is created and loaded only after initialization reports success, so no
        // load request reaches the SDK before it is ready.
        initializer.initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                kwadStaticRewardAd = new KwadStaticRewardAd(context, rewardRequestParameter, customEventListener);
                kwadStaticRewardAd.load();
            }

            @Override
            public void onFailure() {
                final StrategyRequest reason = StrategyRequest.SDK_INIT_FAILED;
                final KeyValuePair error = new KeyValuePair(reason.code, reason.message);
                customEventListener.onFail(error, null);
            }
        });
    }

    public static class KwadStaticRewardAd extends FullScreenAd<KsRewardVideoAd> {

        /**
         * Bound to the main looper, so load and show run on the UI thread whichever thread calls
         * them.
         */
        public Handler uiHandler;
        /**
         * Holds the first ad of the latest successful load; null until then.
         */
        public KsRewardVideoAd ksRewardVideoAd;
        public final KwadAdBidding bidding;

        public KwadStaticRewardAd(Context mContext, AdInfoBase request, FullScreenAdListener listener) {
            super(mContext, request, listener);
            this.uiHandler = new Handler(Looper.getMainLooper());
            // The supplier reads the field each time bidding asks, so it sees the ad stored later
            // by the load callback; before any load it yields Optional.absent().
            this.bidding = KwadAdBidding.ofKsRewardVideoAd(() -> Optional.fromNullable(ksRewardVideoAd));
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return true;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public boolean onHulkAdError(KeyValuePair error) {
            return false;
        }

        @Override
        public boolean isAdLoaded() {
            // Loaded needs both a stored ad and the SDK reporting it enabled, so an ad the SDK no
            // longer enables counts as not loaded.
            return ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable();
        }

        @Override
        public void onHulkAdLoad() {
            try {
                // All checks and the SDK request run inside the posted task, so failures are
                // reported from the main thread.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Without a load manager the request cannot be made, so the ad fails with
                        // SDK_NOT_READY before the placement is even parsed.
                        if (KsAdSDK.getLoadManager() == null) {
                            final StrategyRequest reason = StrategyRequest.SDK_NOT_READY;
                            final KeyValuePair keyValuePair = new KeyValuePair(reason.code, reason.message);
                            fail(keyValuePair, keyValuePair.first);
                            return;
                        }
                        final long posId;
                        try {
                            // The placement id must parse as a decimal long: "12345" becomes
                            // 12345L, while a non-numeric id fails with INVALID_PLACEMENT and
                            // sends no SDK request.
                            posId = Long.parseLong(mPlacementId);
                        } catch (final NumberFormatException exception) {
                            final StrategyRequest reason = StrategyRequest.INVALID_PLACEMENT;
                            final KeyValuePair keyValuePair = new KeyValuePair(reason.code, reason.message);
                            fail(keyValuePair, keyValuePair.first);
                            return;
                        }
                        // adNum(1) asks for a single ad, which matches reading only list.get(0)
                        // below.
                        final KsScene kSAdVideoScene = new KsScene.Builder(posId).adNum(1).build();

                        KsAdSDK.getLoadManager().loadRewardVideoAd(kSAdVideoScene, new KsLoadManager.RewardVideoAdListener() {
                            @Override
                            public void onError(int i, String s) {
                                // Converts maps the SDK code and message to the framework's error
                                // pair; the text passed alongside joins the source type tag with
                                // the raw code and message.
                                final KeyValuePair keyValuePair = Converts.convertErrorCode(i, s);
                                fail(keyValuePair,  ErrorFormatter.format(sourceTypeTag, StringTable.get("") + i+StringTable.get("")+s + StringTable.get("")));
                            }

                            @Override
                            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                                // A null or empty list is reported as NO_AD_FOUND; when several
                                // ads arrive, only the first is kept.
                                if (list != null && list.size() > 0) {

                                    ksRewardVideoAd = list.get(0);
                                    // The ad's eCPM is copied into the request parameter before
                                    // succeed, so the price is already set when success reaches
                                    // the listeners.
                                    if(mBaseAdParameter != null) {
                                        mBaseAdParameter.ecpm = ksRewardVideoAd.getECPM();
                                    }
                                    succeed(ksRewardVideoAd);
                                } else {
                                    final StrategyRequest reason = StrategyRequest.NO_AD_FOUND;
                                    final KeyValuePair keyValuePair = new KeyValuePair(reason.code, reason.message);
                                    fail(keyValuePair, ErrorFormatter.format(sourceTypeTag, StringTable.get("") + keyValuePair.first+ StringTable.get("")+ keyValuePair.second + StringTable.get("")));
                                }
                            }

                            @Override
                            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
                            }
                        });
                    }
                });
            } catch (final Exception exception) {
            }
        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public void show() {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // isAdLoaded is checked again on the main thread; when it is false, show does
                    // nothing and reports nothing.
                    if (isAdLoaded()) {
                        // The tracker gives a weak reference that may itself be null or already
                        // cleared, so both cases are checked before use.
                        final WeakReference<Activity> activity = ActivityTracker.getInstance()
                                .getActivity();
                        if (activity != null && activity.get() != null) {
                            // The listener is installed before showRewardVideoAd is called, so
                            // events raised once showing begins reach it.
                            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    notifyAdClicked();
                                }

                                @Override
                                public void onPageDismiss() {
                                    notifyAdDismissed();
                                }

                                @Override
                                public void onVideoPlayError(int i, int i1) {
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    // The end of playback is reported as video completion,
                                    // consistent with isVideoCompletionCallbackSupported returning
                                    // true.
                                    doOnVideoCompletion();
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    // Display is reported when playback starts, not when show is
                                    // called.
                                    notifyAdDisplayed();
                                }

                                @Override
                                public void onVideoSkipToEnd(long l) {
                                }

                                @Override
                                public void onRewardVerify() {
                                    // The reward is reported with a new, unfilled AdMeta; step and
                                    // extra reward callbacks report nothing.
                                    AdMeta adMeta = new AdMeta();
                                    notifyRewarded(adMeta);
                                }

                                @Override
                                public void onRewardStepVerify(int i, int i1) {
                                }

                                @Override
                                public void onExtraRewardVerify(int i) {
                                }
                            });
                            // The show attempt is recorded before the SDK is asked to show, ahead
                            // of any callback that showing triggers.
                            notifyCallShowAd();
                            ksRewardVideoAd.showRewardVideoAd(activity.get(), null);
                        } else {
                            final StrategyRequest reason = StrategyRequest.NO_ACTIVITY;
                            KeyValuePair error = new KeyValuePair(reason.code, reason.message);
                            // With no live activity the show fails with NO_ACTIVITY, passing the
                            // reason code as the second argument.
                            fail(error, reason.code);
                        }
                    }
                }
            });
        }

        @Override
        public FullScreenAd<KsRewardVideoAd> onHulkAdSucceed(final KsRewardVideoAd ksRewardVideoAd) {
            // Returns this object; the loaded ad itself is kept in ksRewardVideoAd.
            return this;
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // The crawler gets a supplier rather than the ad, so it reads whatever ad is stored
            // when it runs.
            return new RewardVideoAdCrawler(() -> Optional.fromNullable(ksRewardVideoAd));
        }

        @Override
        public void setContentAd(KsRewardVideoAd ksRewardVideoAd) {
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.REWARD_VIDEO;
        }

        @Override
        public void onReceive(@NonNull BiddingResult result) {
            // Bidding outcomes are handled by the KwadAdBidding helper, which is given this ad
            // object.
            bidding.processBiddingResult(result, this);
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            // The eCPM comes from the bidding helper, which reads ksRewardVideoAd through the
            // supplier given in the constructor.
            return bidding.eCPM();
        }

    }
}

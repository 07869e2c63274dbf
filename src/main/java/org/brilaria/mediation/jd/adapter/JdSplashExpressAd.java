/*
 * Adapts a Jad splash SDK ad to the mediation layer's full-screen ad contract. The outer network
 * class checks by reflection whether the SDK is present, initializes it, and on loadAd creates a
 * fresh JDStaticSplashAd and starts it. That inner ad refuses to load until the SDK reports itself
 * initialized, a placement id is set and the tracker holds a live activity. It then builds
 * placement parameters, creates a JadSplash and maps the SDK callbacks onto the base class's
 * succeed, fail and notify methods. Only a rendered view counts as loaded, and show attaches that
 * view to the host container.
 */
package org.brilaria.mediation.jd.adapter;

import mediation.sdk.core.type.AdStyle;
import sdk.ads.core.ad.crawler.AdCrawler;
import mediation.sdk.core.ad.loader.FullScreenAdListener;
import mediation.sdk.core.ad.loader.FullScreenAd;
import ads.mediation.core.inland.control.AdBaseModel;
import mediation.sdk.core.ad.common.ActivityTracker;
import sdk.analytics.core.util.common.KeyValuePair;
import mediation.sdk.core.ad.common.RequestInput;
import sdk.analytics.core.util.common.StrategyRequest;
import mediation.sdk.core.format.ErrorFormatter;

import strings.codec.table.StringTable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

@SuppressLint("LongLogTag")
public class JdSplashExpressAd extends BaseCustomNetWork<AdBaseModel, FullScreenAdListener> {

    public static final String TAG = StringTable.get("");

    /**
     * Holds the ad created by the most recent loadAd; the outer destroy acts on this instance
     * only.
     */
    public JDStaticSplashAd jdStaticSplashAd;

    public static final boolean DEBUG = false;

    @Override
    public boolean isSupport() {
        // The class name comes from the string table, and whether that class is on the classpath
        // decides support.
        final String classList = StringTable.get("");
        // Any Throwable, such as ClassNotFoundException or a linkage error, falls through to
        // false.
        try {
            if (Class.forName(classList) != null) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Starts the SDK's own initialization after the base setup.
        JDInitHelper.init(context);
    }

    @Override
    public void loadAd(Context context, AdBaseModel adPlatformSetting, FullScreenAdListener adListener) {
        jdStaticSplashAd = new JDStaticSplashAd(context, adPlatformSetting, adListener);
        jdStaticSplashAd.load();
    }

    public static class JDStaticSplashAd extends FullScreenAd<View> {

        public JadSplash jadSplash;

        public View adView;

        /**
         * Set only when the SDK renders a view and never cleared, so a load or render failure
         * leaves it false.
         */
        public boolean isAdLoad;

        @Override
        public boolean isAdLoaded() {
            return isAdLoad;
        }

        public JDStaticSplashAd(Context context, AdBaseModel adPlatformSetting, FullScreenAdListener baseAdChasm) {
            super(context, adPlatformSetting, baseAdChasm);
        }

        private void loadSplashAd(String placementId) {
            final WeakReference<Activity> hulkActivityRef = ActivityTracker.getInstance().getActivity();

            // A live foreground activity is required; without one the request fails with
            // NO_ACTIVITY before any SDK object is made.
            if ((hulkActivityRef == null) || (hulkActivityRef.get() == null)) {
                KeyValuePair loadError = new KeyValuePair(StrategyRequest.NO_ACTIVITY.code, StrategyRequest.NO_ACTIVITY.message);
                fail(loadError, loadError.first);
                return;
            }

            // The requested size is the full screen in dp, as a splash covers the whole display.
            JadPlacementParams slot = new JadPlacementParams.Builder()
                    .setPlacementId(placementId)
                    .setSize(RequestInput.getScreenWidthDp(mContext), RequestInput.getScreenHeightDp(mContext))
                    .setTolerateTime(3.5f)
                    .setSkipTime(5)   //5秒后可跳过
                    .setSplashAdClickAreaType(3)
                    .build();


            jadSplash = new JadSplash(mContext, slot, new JadListener() {
                @Override
                public void onAdLoadSuccess() {
                    // Loading alone reports nothing upward; success waits for onAdRenderSuccess.
                    if (jadSplash.getJadExtra() != null) {
                        jadSplash.getJadExtra().getPrice();
                    }
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    // The view is stored for show() before succeed is called, so listeners
                    // reacting to success can already display it.
                    isAdLoad = true;
                    adView = view;
                    JDStaticSplashAd.this.succeed(view);
                }

                @Override
                public void onAdRenderFailed(int code, String message) {
                    final KeyValuePair loadError = new KeyValuePair(StrategyRequest.RENDER_FAILED.code, StrategyRequest.RENDER_FAILED.message);
                    // The detail text joins the SDK's numeric code and message between table
                    // strings, tagged with sourceTypeTag.
                    fail(loadError, ErrorFormatter.format(sourceTypeTag,
                            StringTable.get("") + code + StringTable.get("") + message + StringTable.get("")));
                }

                @Override
                public void onAdLoadFailed(int code, String message) {
                    final KeyValuePair loadError = new KeyValuePair(StrategyRequest.LOAD_FAILED.code, StrategyRequest.LOAD_FAILED.message);
                    fail(loadError, ErrorFormatter.format(sourceTypeTag,
                            StringTable.get("") + code + StringTable.get("") + message + StringTable.get("")));
                }

                @Override
                public void onAdExposure() {
                    JDStaticSplashAd.this.notifyAdDisplayed();
                }

                @Override
                public void onAdDismissed() {
                    // Dismissal is reported to listeners as a skip.
                    JDStaticSplashAd.this.notifyAdSkip();
                }

                @Override
                public void onAdClicked() {

                    JDStaticSplashAd.this.notifyAdClicked();
                }
            });
            jadSplash.loadAd();
        }

        @Override
        public void onHulkAdLoad() {
            // If the SDK is not ready, this request fails with NOT_INITIALIZED, but init is
            // started so that a later request can pass this check.
            if (!JDInitHelper.getInitStatus()) {
                JDInitHelper.init(mContext);
                KeyValuePair loadError = new KeyValuePair(StrategyRequest.NOT_INITIALIZED.code, StrategyRequest.NOT_INITIALIZED.message);
                fail(loadError, loadError.first);
                return;
            }

            // TextUtils.isEmpty treats null and empty placement ids alike, and both fail here.
            if (TextUtils.isEmpty(mPlacementId)) {
                KeyValuePair emptyError = new KeyValuePair(StrategyRequest.EMPTY_PLACEMENT_ID.code, StrategyRequest.EMPTY_PLACEMENT_ID.message);
                fail(emptyError, emptyError.first);
                return;
            }

            loadSplashAd(mPlacementId);
        }


        /**
         * Nothing to store here, because the render callback already keeps the view in adView.
         */
        @Override
        public void setContentAd(View list) {
        }


        @Override
        public FullScreenAd<View> onHulkAdSucceed(View list) {
            return this;
        }

        @Override
        public boolean onHulkAdError(KeyValuePair error) {
            return false;
        }

        @Override
        public boolean isAllowAddCache() {
            // Returning false keeps this splash ad out of the cache.
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
            // Nulling the field makes a second destroy a no-op and lets the crawler's supplier see
            // the ad as absent.
            if (jadSplash != null) {
                jadSplash.destroy();
                jadSplash = null;
            }
        }

        @Override
        public void show(ViewGroup container) {
            if (adView != null) {
                // Android throws IllegalStateException when adding a view that still has a parent,
                // so the view is detached first; before render, nothing is added.
                RequestInput.removeFromParent(adView);
                container.addView(adView);
            }
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.SPLASH;
        }

        @Override
        public long getExpiredTime() {
            // 半个小时过期
            return 1000 * 60 * 30;
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // The supplier reads jadSplash each time it is called, so the crawler sees the current
            // instance, or absent once destroyed.
            return new AdvertiserCrawlers.JDSplashAdCrawler(() -> Optional.fromNullable(jadSplash));
        }
    }

    @Override
    public String getSourceTag() {
        return StringTable.get("");
    }

    @Override
    public String getSourceParseTag() {
        return StringTable.get("");
    }

    @Override
    public void destroy() {
        // Does nothing if loadAd was never called.
        if (jdStaticSplashAd != null) {
            jdStaticSplashAd.destroy();
        }
    }
}

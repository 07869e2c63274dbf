/*
 * Adapts a JadFeed express (pre-rendered) feed ad to the mediation loader and wrapper model. A
 * request goes from loadAd into JDNativeExpressAdLoader, which checks SDK init, the placement ID
 * and a tracked Activity, then builds a JadFeed with its own listener. Only a render success
 * yields a result: succeed(view) is called, and onHulkAdSucceed wraps the view in
 * JDStaticNativeExpressAd and registers it as the delegate for later exposure, click and dismiss
 * callbacks. The loader and wrapper share the one JadFeed; the loader destroys it, while the
 * wrapper only drops its references.
 */
package org.brilaria.mediation.jd.adapter;

import mediation.sdk.core.ad.common.RequestInput;
import mediation.sdk.core.ad.loader.AdLoadListener;
import ads.mediation.core.inland.control.AdWrapper;
import mediation.sdk.core.ad.loader.NativeViewHolder;
import ads.mediation.core.inland.control.AdBaseModel;
import mediation.sdk.core.format.ErrorFormatter;
import sdk.analytics.core.util.common.StrategyRequest;
import sdk.analytics.core.util.common.KeyValuePair;
import mediation.sdk.core.ad.common.ActivityTracker;
import mediation.sdk.core.ad.loader.AdLoader;
import sdk.ads.core.ad.crawler.AdCrawler;
import mediation.sdk.core.type.AdType;
import mediation.sdk.core.type.AdStyle;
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

import com.google.common.base.Optional;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

@SuppressLint("LongLogTag")
public class JDNativeExpressAd extends BaseCustomNetWork<AdBaseModel, AdLoadListener> {

    public static final String TAG = StringTable.decode("");

    /**
     * Static and mutable, so one switch turns logging on or off for this class and both nested
     * classes at once.
     */
    public static boolean DEBUG = false;

    /**
     * Set by loadAd; destroy() calls through this field, so loadAd must run before destroy.
     */
    public JDNativeExpressAdLoader jdNativeExpressAdLoader;

    /**
     * Each call builds a new loader and replaces the previous one in the field. The parse tag is
     * passed in so the loader can label its failure messages.
     */
    @Override
    public void loadAd(Context context, AdBaseModel model, AdLoadListener request) {
        jdNativeExpressAdLoader = new JDNativeExpressAdLoader(context, model, request, getSourceParseTag());
        jdNativeExpressAdLoader.load();
    }

    /**
     * The value returned here reaches the loader as sourceTypeTag and is passed to
     * ErrorFormatter.format when a load or render fails.
     */
    @Override
    public String getSourceParseTag() {
        if (DEBUG) {
            Log.d(TAG, StringTable.decode(""));
        }
        return StringTable.decode("");
    }

    @Override
    public void destroy() {
        jdNativeExpressAdLoader.destroy();
    }

    @Override
    public String getSourceTag() {
        if (DEBUG) {
            Log.d(TAG, StringTable.decode(""));
        }
        return StringTable.decode("");
    }

    /**
     * Runs the base setup first, then starts SDK setup through JDInitHelper. A load that finds
     * init unfinished calls JDInitHelper.init again.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        if (DEBUG) {
            Log.d(TAG, StringTable.decode(""));
        }
        JDInitHelper.init(context);
    }

    /**
     * Support depends only on whether a class can be loaded by name. Any Throwable from the
     * lookup, such as a missing class, gives false; a successful lookup gives true.
     */
    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringTable.decode(""));
        }
        Class clazz;
        try {
            clazz = Class.forName(StringTable.decode(""));
            if (DEBUG) {
                Log.d(TAG, StringTable.decode("")+clazz);
            }
        } catch (Throwable e) {
            if (DEBUG) {
                Log.e(TAG, StringTable.decode(""), e);
            }
            return false;
        }

        return clazz != null;

    }

    /**
     * Wraps one rendered ad view. The JadFeed never calls this wrapper directly: the loader's own
     * listener forwards exposure, click and dismiss to it once it is set as jadListenerDelegate.
     */
    public static class JDStaticNativeExpressAd extends AdWrapper<View> implements JadListener {

        /**
         * Points to the same JadFeed the loader holds. onDestroy here nulls the reference but
         * never calls destroy on the feed; the loader's onHulkAdDestroy does that.
         */
        public JadFeed mJadFeed;
        public View mAdView;
        public Context mContext;

        public JDStaticNativeExpressAd(Context context, AdLoader adLoader, @NonNull final JadFeed jadFeed, @Nullable View view) {
            super(context, adLoader, view);
            mJadFeed = jadFeed;
            mAdView = view;
            mContext = context;
        }

        /**
         * The lambda reads mJadFeed each time it is called, not when the crawler is made. After
         * onDestroy, Optional.fromNullable gives an absent value.
         */
        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.JDNativeExpressAdCrawler(() -> Optional.fromNullable(mJadFeed));
        }


        /**
         * Reached through the loader's listener, which forwards only while this wrapper is the
         * delegate.
         */
        @Override
        public void onAdExposure() {
            notifyAdImpressed();
        }

        @Override
        public void onAdClicked() {
            notifyAdClicked();
        }

        /**
         * The load and render callbacks below are left empty because the loader's listener handles
         * them and never forwards them here.
         */
        @Override
        public void onAdLoadSuccess() {

        }

        @Override
        public void onAdLoadFailed(int i, String s) {

        }

        @Override
        public void onAdRenderSuccess(View view) {

        }

        @Override
        public void onAdRenderFailed(int i, String s) {

        }

        @Override
        public void onAdDismissed() {
            notifyAdDismissed();
        }

        /**
         * Clears the feed, view and context references so this wrapper no longer holds them; the
         * feed itself stays alive until the loader is destroyed.
         */
        @Override
        public void onDestroy() {
            if (DEBUG) {
                Log.d(StringTable.decode(""), StringTable.decode(""));
            }

            mJadFeed = null;
            mAdView = null;
            mContext = null;
        }


        /**
         * 1000 * 60 * 30L = 1,800,000 ms, so a loaded ad is treated as expired after 30 minutes.
         * The L suffix makes the product a long.
         */
        @Override
        public long getExpiredTime() {
            return 1000 * 60 * 30L;
        }


        @Override
        public void showDislikeDialog() {

        }

        /**
         * Puts the express view into the binder's container, which ends up holding only that view.
         */
        @Override
        public void onPrepare(final NativeViewHolder viewBinder,
                              @Nullable final List<View> list) {
            if (DEBUG) {
                Log.d(StringTable.decode(""), StringTable.decode("") + Thread.currentThread().getName());
            }
            // Called before any checks, so it fires even when the binder, container or ad view is
            // missing and nothing is shown.
            notifyCallShowAd();
            if (viewBinder != null) {
                if (mAdView == null) {
                    return;
                }
                ViewGroup viewGroup = viewBinder.container;
                if (viewGroup == null) {
                    return;
                }
                if (viewBinder.container.getChildAt(0) != null) {
                    viewBinder.container.getChildAt(0).setVisibility(View.GONE);
                }
                if (viewBinder.container.getChildAt(1) != null) {
                    viewBinder.container.removeViewAt(1);
                }
                if (viewBinder.container.getVisibility() != View.VISIBLE) {
                    viewBinder.container.setVisibility(View.VISIBLE);
                }
                // The view is first passed to RequestInput.removeFromParent, since Android throws
                // when a view that still has a parent is added to another group.
                if (mAdView != null) {
                    RequestInput.removeFromParent(mAdView);
                    viewBinder.container.removeAllViews();
                    viewBinder.container.addView(mAdView);
                }
            }

        }


        /**
         * Nothing is done for a null view. Otherwise the wrapper is described through
         * AdWrapper.Builder with the ad type and blank text and image fields.
         */
        @Override
        public void setContentNative(final @Nullable View view) {
            if (view == null) {
                return;
            }
            // A request parameter with no ad type is described as AdType.DEFAULT.
            AdType adTypeSource = mBaseAdParameter.adType;
            if (adTypeSource == null) {
                adTypeSource = AdType.DEFAULT;
            }
            AdWrapper.Builder builder = new AdWrapper.Builder(this, mBaseAdParameter);
            // the render style is the loader's onHulkAdStyle(); the builder keeps no such flags
            // builder.setBanner(false);
            // builder.setExpress(true);
            builder.setAdType(adTypeSource);
            // builder.setSource(StringTable.decode("")); (the source is the request's sourceTag)
            builder.setTitle("");
            builder.setDescription("");
            builder.setIconUrl("");
            builder.setImageUrl("");
            builder.build();
        }
    }

    /**
     * Runs one JadFeed request and turns its callbacks into the loader's succeed and fail results,
     * always using the EXPRESS style.
     */
    public static class JDNativeExpressAdLoader extends AdLoader<View> {


        public JadFeed mJadFeed;
        /**
         * Null until onHulkAdSucceed runs. Exposure, click and dismiss events that arrive earlier
         * are dropped.
         */
        public JadListener jadListenerDelegate;
        /**
         * May be null. It labels error messages given to ErrorFormatter.format.
         */
        @Nullable
        public final String sourceTypeTag;

        public JDNativeExpressAdLoader(Context context, final AdBaseModel adParameter, final AdLoadListener listener, @Nullable final String sourceTypeTag) {
            super(context, adParameter, listener);
            this.sourceTypeTag = sourceTypeTag;
        }

        /**
         * Destroys the shared feed once and nulls it, so a second call does nothing.
         */
        @Override
        public void onHulkAdDestroy() {
            if (mJadFeed != null) {
                mJadFeed.destroy();
                mJadFeed = null;
            }
        }

        /**
         * Checks run in order (init, then placement ID, then Activity in loadNativeAd), and the
         * first one that fails ends the request with its own StrategyRequest code.
         */
        @Override
        public void onHulkAdLoad() {
            // An unfinished init fails this request at once with INIT_NOT_DONE, but init is
            // started again first so that a later request can find it done.
            if (!JDInitHelper.getInitStatus()) {
                JDInitHelper.init(mContext);
                KeyValuePair form_init = new KeyValuePair(StrategyRequest.INIT_NOT_DONE.code, StrategyRequest.INIT_NOT_DONE.message);
                fail(form_init, form_init.second);
                return;
            }
            // TextUtils.isEmpty treats both null and "" as missing, and either one fails with
            // PLACEMENT_ID_EMPTY.
            if (TextUtils.isEmpty(placementId)) {
                KeyValuePair param_slot = new KeyValuePair(StrategyRequest.PLACEMENT_ID_EMPTY.code, StrategyRequest.PLACEMENT_ID_EMPTY.message);
                fail(param_slot, param_slot.second);
                return;
            }
            loadNativeAd(placementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.EXPRESS;
        }

        /**
         * Registering the new wrapper as the delegate links the feed's later exposure, click and
         * dismiss events to it.
         */
        @Override
        public AdWrapper<View> onHulkAdSucceed(View view) {
            JDStaticNativeExpressAd jdStaticNativeExpressAd = new JDStaticNativeExpressAd(mContext, this, mJadFeed, view);
            jadListenerDelegate = jdStaticNativeExpressAd;
            return jdStaticNativeExpressAd;
        }


        /**
         * Returns false for every error, whatever its code.
         */
        @Override
        public boolean onHulkAdError(final KeyValuePair error) {
            return false;
        }

        /**
         * The feed is only built when an Activity is tracked, although it is created with
         * mContext.
         */
        private void loadNativeAd(final String placementId) {
            if (DEBUG) {
                Log.d(StringTable.decode(""), StringTable.decode("") + placementId);
            }
            // A missing reference and a cleared reference both fail with ACTIVITY_EMPTY.
            WeakReference<Activity> re = ActivityTracker.getInstance().getActivity();
            if (re == null || re.get() == null) {
                KeyValuePair noCon = new KeyValuePair(StrategyRequest.ACTIVITY_EMPTY.code, StrategyRequest.ACTIVITY_EMPTY.message);
                fail(noCon, noCon.second);
                return;
            }

            // Height follows the screen width at a 360:237 ratio
            JadPlacementParams slot = new JadPlacementParams.Builder().setPlacementId(placementId).
                    setSize(RequestInput.getScreenWidthDp(mContext), RequestInput.getScreenWidthDp(mContext) / 360f * 237).
                    setCloseHide(false)
                    .build();
            // The size comes from the builder above. For a screen 392 dp wide, it requests 392 by
            // 392 / 360 * 237 ≈ 258.07 dp. Replacing mJadFeed here is what lets the listener and
            // onHulkAdSucceed reach the feed.
            mJadFeed = new JadFeed(mContext,
                    slot, new JadListener() {

                // The exposure, click and dismiss methods here only pass the event on, and only
                // when a delegate has been set.
                @Override
                public void onAdExposure() {
                    if (DEBUG) {
                        Log.e(StringTable.decode(""), StringTable.decode(""));
                    }
                    if (jadListenerDelegate != null) {
                        jadListenerDelegate.onAdExposure();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (DEBUG) {
                        Log.e(StringTable.decode(""), StringTable.decode(""));
                    }
                    if (jadListenerDelegate != null) {
                        jadListenerDelegate.onAdClicked();
                    }
                }

                // A load success does not complete the request; it only reads the feed's price for
                // the debug log. The result waits for the render callbacks.
                @Override
                public void onAdLoadSuccess() {
                    if (DEBUG) {
                        Log.e(StringTable.decode(""), StringTable.decode(""));
                    }
                    if (mJadFeed != null && mJadFeed.getJadExtra() != null) {
                        int price = mJadFeed.getJadExtra().getPrice();
                        if (DEBUG) {
                            Log.e(StringTable.decode(""), StringTable.decode("") + price);
                        }

                    }
                }

                // Any SDK load failure is reported as NETWORK_NO_FILL. The SDK code and message go
                // into the formatted detail text.
                @Override
                public void onAdLoadFailed(int code, String msg) {
                    if (DEBUG) {
                        Log.e(StringTable.decode(""), StringTable.decode("") + code + StringTable.decode("") + msg + StringTable.decode(""));
                    }
                    KeyValuePair no_fill = new KeyValuePair(StrategyRequest.NETWORK_NO_FILL.code, StrategyRequest.NETWORK_NO_FILL.message);
                    fail(no_fill, ErrorFormatter.format(sourceTypeTag, StringTable.decode("") + code + StringTable.decode("") + msg + StringTable.decode("")));
                }

                // The only path that completes the request successfully; the rendered view becomes
                // the result that is wrapped.
                @Override
                public void onAdRenderSuccess(View view) {
                    if (DEBUG) {
                        Log.e(StringTable.decode(""), StringTable.decode(""));
                    }
                    succeed(view);
                }

                // Reported as RENDER_FAILED, keeping the SDK code and message in the detail text.
                @Override
                public void onAdRenderFailed(int code, String msg) {
                    if (DEBUG) {
                        Log.e(StringTable.decode(""), StringTable.decode(""));
                    }
                    KeyValuePair ad_render_fail = new KeyValuePair(StrategyRequest.RENDER_FAILED.code, StrategyRequest.RENDER_FAILED.message);
                    fail(ad_render_fail, ErrorFormatter.format(sourceTypeTag, StringTable.decode("") + code + StringTable.decode("") + msg + StringTable.decode("")));
                }

                @Override
                public void onAdDismissed() {
                    if (DEBUG) {
                        Log.e(StringTable.decode(""), StringTable.decode(""));
                    }
                    if (jadListenerDelegate != null) {
                        jadListenerDelegate.onAdDismissed();
                    }
                }
            });
            // Starts the request; all outcomes come back through the listener above.
            mJadFeed.loadAd();
        }
    }
}

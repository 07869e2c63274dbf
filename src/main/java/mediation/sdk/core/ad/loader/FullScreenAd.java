package mediation.sdk.core.ad.loader;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import ads.mediation.core.inland.control.AdBaseModel;
import mediation.sdk.core.bidding.BiddingResult;
import mediation.sdk.core.type.AdStyle;
import sdk.ads.core.ad.crawler.AdCrawler;
import sdk.ads.core.api.AdMeta;
import sdk.analytics.core.util.common.KeyValuePair;

/**
 * A full-screen ad of one network (splash, rewarded video, interstitial): the load and the loaded
 * ad are one object. The adapter loads in {@link #onHulkAdLoad()}, ends with {@link #succeed} or
 * {@link #fail} (heard by the request's {@link FullScreenAdListener}), shows the ad in
 * {@link #show()} / {@link #show(ViewGroup)} and reports what the user does through the notify
 * methods to the {@link EventListener}.
 *
 * @param <T> the network's ad object
 */
public abstract class FullScreenAd<T> {
    /** What the app hears about a shown full-screen ad. */
    public interface EventListener {
        void onAdDisplayed();

        void onAdClicked();

        /** Closed, skipped or run to its end. */
        void onAdDismissed();

        default void onRewarded(AdMeta meta) {
        }

        default void onVideoCompleted() {
        }
    }

    public Context mContext;
    public final AdBaseModel mBaseAdParameter;
    @Nullable
    public final FullScreenAdListener mLoadListener;
    public final String mPlacementId;
    /** The adapter's kind of the ad source (its parse tag), used in failure texts. */
    @Nullable
    public final String sourceTypeTag;
    public long loadedAt;
    @Nullable
    private EventListener eventListener;
    private boolean finished;
    private boolean destroyed;
    private boolean displayed;

    public FullScreenAd(Context context, AdBaseModel request, @Nullable FullScreenAdListener listener) {
        this.mContext = context;
        this.mBaseAdParameter = request != null ? request : new AdBaseModel();
        this.mLoadListener = listener;
        this.mPlacementId = mBaseAdParameter.placementId;
        this.sourceTypeTag = mBaseAdParameter.sourceTypeTag;
    }

    public abstract AdStyle onHulkAdStyle();

    public abstract void onHulkAdLoad();

    public abstract void onHulkAdDestroy();

    public abstract FullScreenAd<T> onHulkAdSucceed(T ad);

    /** @return true when the adapter handled the error itself (the listener is then not told) */
    public abstract boolean onHulkAdError(KeyValuePair error);

    public abstract boolean isAdLoaded();

    public abstract void setContentAd(T ad);

    /** How long after loading the ad may still be shown, in ms (0: only the network's own expiry time). */
    public long getExpiredTime() {
        return 0;
    }

    public final void load() {
        mBaseAdParameter.adStyle = onHulkAdStyle();
        mBaseAdParameter.requestTime = System.currentTimeMillis();
        onHulkAdLoad();
    }

    public final void destroy() {
        if (!destroyed) {
            destroyed = true;
            onHulkAdDestroy();
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    /** Shows an ad that opens its own page (rewarded video, interstitial). */
    public void show() {
    }

    /** Shows an ad inside the app's container (splash); others open their own page. */
    public void show(ViewGroup container) {
        show();
    }

    public boolean isExpired() {
        long now = System.currentTimeMillis();
        if (mBaseAdParameter.expireTime > 0 && now > mBaseAdParameter.expireTime) {
            return true;
        }
        long ttl = getExpiredTime();
        return ttl > 0 && loadedAt > 0 && now - loadedAt > ttl;
    }

    /** Whether a loaded ad may be kept for a later show. */
    public boolean isAllowAddCache() {
        return true;
    }

    public boolean isVideoType() {
        return false;
    }

    public boolean isVideoCompletionCallbackSupported() {
        return false;
    }

    public boolean isBiddingSupported() {
        return false;
    }

    public Optional<Integer> getBiddingECPM() {
        return Optional.absent();
    }

    public void onReceive(BiddingResult result) {
    }

    /** Reads the ad's facts out of the network's ad object (adapters override it; none by default). */
    @NonNull
    public AdCrawler<?> getAdvertiserCrawler() {
        return AdCrawler.EMPTY;
    }

    public void setEventListener(@Nullable EventListener listener) {
        this.eventListener = listener;
    }

    public void succeed(T ad) {
        if (finished) {
            return;
        }
        finished = true;
        loadedAt = System.currentTimeMillis();
        FullScreenAd<T> loaded = onHulkAdSucceed(ad);
        if (loaded != null) {
            loaded.setContentAd(ad);
        }
        if (mLoadListener != null) {
            mLoadListener.onAdLoaded(loaded);
        }
    }

    public void fail(KeyValuePair error, @Nullable String detail) {
        if (finished) {
            return;
        }
        finished = true;
        if (onHulkAdError(error)) {
            return;
        }
        if (mLoadListener != null) {
            mLoadListener.onFail(error, detail);
        }
    }

    /** The app asked to show the ad. */
    public void notifyCallShowAd() {
        displayed = true;
    }

    public void notifyAdDisplayed() {
        if (eventListener != null) {
            eventListener.onAdDisplayed();
        }
    }

    public void notifyAdClicked() {
        if (eventListener != null) {
            eventListener.onAdClicked();
        }
    }

    public void notifyAdDismissed() {
        if (eventListener != null) {
            eventListener.onAdDismissed();
        }
    }

    /** The user skipped a splash. */
    public void notifyAdSkip() {
        notifyAdDismissed();
    }

    /** A splash ran to its end. */
    public void notifyAdTimeOver() {
        notifyAdDismissed();
    }

    public void doOnVideoCompletion() {
        if (eventListener != null) {
            eventListener.onVideoCompleted();
        }
    }

    public void notifyRewarded(AdMeta meta) {
        if (eventListener != null) {
            eventListener.onRewarded(meta);
        }
    }
}

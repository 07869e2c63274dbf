package ads.mediation.core.inland.control;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import com.google.common.base.Optional;

import mediation.sdk.core.ad.loader.AdLoader;
import mediation.sdk.core.bidding.BiddingResult;
import mediation.sdk.core.ad.loader.NativeViewHolder;
import mediation.sdk.core.resolve.data.AdResolveData;
import mediation.sdk.core.type.AdType;
import sdk.ads.core.ad.crawler.AdCrawler;

/**
 * A loaded ad of one network, as the app holds it: its texts and pictures (filled by the adapter
 * through {@link Builder}), showing it in the app's views ({@link #prepare}) and its events.
 *
 * @param <T> the network's ad object
 */
public abstract class AdWrapper<T> {
    /** What the app hears about a shown ad. */
    public interface EventListener {
        void onAdImpressed();

        void onAdClicked();

        void onAdDisliked(int position, String value);

        default void onAdDismissed() {
        }
    }

    private final Context context;
    @Nullable
    public final AdLoader<T> mAdLoader;
    public final AdBaseModel mBaseAdParameter;
    public AdResolveData mResolveAdData;
    @Nullable
    public T mAdObject;
    public AdType adType = AdType.DEFAULT;
    public boolean skipCache;
    public boolean autoLoad;
    public boolean closeVisible;
    public long loadedAt = System.currentTimeMillis();
    @Nullable
    private EventListener eventListener;
    private boolean destroyed;
    private boolean impressed;
    @Nullable
    private NativeViewHolder shownIn;
    /** The ad wants the screen's resume calls ({@link #onResume()}). */
    public boolean observeState;

    @SuppressWarnings("unchecked")
    public AdWrapper(Context context, AdLoader adLoader, @Nullable T ad) {
        this.context = context;
        this.mAdLoader = adLoader;
        this.mBaseAdParameter = adLoader != null && adLoader.mLoadAdBase != null ? adLoader.mLoadAdBase : new AdBaseModel();
        this.mAdObject = ad;
    }

    public Context getContext() {
        return context;
    }

    public void setEventListener(@Nullable EventListener listener) {
        this.eventListener = listener;
    }

    /** The ad's facts: on first ask they are read out of the network's ad object by its crawler. */
    public AdResolveData getResolveAdData() {
        if (mResolveAdData == null) {
            final Optional<AdResolveData> crawlResult = getAdvertiserCrawler().safeCrawl(this);
            if (crawlResult.isPresent()) {
                mBaseAdParameter.title = crawlResult.get().title;
                mBaseAdParameter.description = crawlResult.get().description;
                mResolveAdData = crawlResult.get();
            }
        }
        return mResolveAdData;
    }

    /** Reads the ad's facts out of the network's ad object (adapters override it; none by default). */
    @NonNull
    public AdCrawler<?> getAdvertiserCrawler() {
        return AdCrawler.EMPTY;
    }

    public abstract void showDislikeDialog();

    public abstract void onDestroy();

    public abstract void setContentNative(@Nullable T ad);

    public abstract void onPrepare(NativeViewHolder viewHolder, @Nullable List<View> clickViewList);

    public boolean isHulkAdDestroyed() {
        return isDestroyed();
    }

    /** How long after loading the ad may still be shown, in ms. */
    public abstract long getExpiredTime();

    public boolean isExpired() {
        return System.currentTimeMillis() - loadedAt > getExpiredTime();
    }

    /** The views the ad was last shown in. */
    @Nullable
    public NativeViewHolder getMNativeStaticViewHolder() {
        return shownIn;
    }

    /** Shows the ad in the app's views. */
    public void prepare(NativeViewHolder viewHolder, @Nullable List<View> clickViewList) {
        if (!destroyed) {
            shownIn = viewHolder;
            onPrepare(viewHolder, clickViewList);
        }
    }

    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            onDestroy();
        }
    }

    public void setObserverState(boolean observe) {
        this.observeState = observe;
    }

    /** The screen showing the ad came back to the front. */
    public void onResume() {
    }

    @Nullable
    public String getIconImageUrl() {
        return mResolveAdData == null ? null : mResolveAdData.iconUrl;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Nullable
    public String getMainImageUrl() {
        return mResolveAdData == null ? null : mResolveAdData.imageUrl;
    }

    /** Whether the network takes part in price bidding ({@link #getBiddingECPM()}, {@link #onReceive}). */
    public boolean isBiddingSupported() {
        return false;
    }

    /** The network's price for this ad, if it gave one. */
    public Optional<Integer> getBiddingECPM() {
        return Optional.absent();
    }

    /** The outcome of the price bidding this ad took part in. */
    public void onReceive(BiddingResult result) {
    }

    /** The app asked to show the ad. */
    public void notifyCallShowAd() {
        mBaseAdParameter.requestTime = mBaseAdParameter.requestTime == 0 ? System.currentTimeMillis() : mBaseAdParameter.requestTime;
    }

    public void notifyAdImpressed() {
        if (impressed) {
            return;
        }
        impressed = true;
        if (eventListener != null) {
            eventListener.onAdImpressed();
        }
    }

    /** The network could not render the ad (code, reason): counted as shown without content. */
    public void notifyAdImpressed(int code, String reason) {
        notifyAdImpressed();
    }

    public void notifyAdClicked() {
        if (eventListener != null) {
            eventListener.onAdClicked();
        }
    }

    /** The ad (or its page) was closed. */
    public void notifyAdDismissed() {
        if (eventListener != null) {
            eventListener.onAdDismissed();
        }
    }

    public void dislikeSelected(int position, String value) {
        if (eventListener != null) {
            eventListener.onAdDisliked(position, value);
        }
    }

    /** Fills the wrapper's texts and pictures from the network's ad. */
    public static class Builder {
        private final AdWrapper<?> wrapper;
        private final AdResolveData data = new AdResolveData();
        private AdType adType;
        private boolean skipCache;
        private boolean autoLoad;
        private boolean closeVisible;

        public Builder(AdWrapper<?> wrapper, AdBaseModel parameter) {
            this.wrapper = wrapper;
            this.adType = parameter != null && parameter.adType != null ? parameter.adType : AdType.DEFAULT;
        }

        public Builder setSkipCache(boolean skipCache) {
            this.skipCache = skipCache;
            return this;
        }

        public Builder setAutoLoad(boolean autoLoad) {
            this.autoLoad = autoLoad;
            return this;
        }

        public Builder setCloseVisible(boolean closeVisible) {
            this.closeVisible = closeVisible;
            return this;
        }

        public Builder setAdType(AdType adType) {
            this.adType = adType;
            return this;
        }

        public Builder setActionText(String text) {
            data.actionText = text;
            return this;
        }

        public Builder setIconUrl(String url) {
            data.iconUrl = url;
            return this;
        }

        public Builder setImageUrl(String url) {
            data.imageUrl = url;
            return this;
        }

        public Builder setTitle(String title) {
            data.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            data.description = description;
            return this;
        }

        public void build() {
            wrapper.mResolveAdData = data;
            wrapper.adType = adType;
            wrapper.skipCache = skipCache;
            wrapper.autoLoad = autoLoad;
            wrapper.closeVisible = closeVisible;
        }
    }
}

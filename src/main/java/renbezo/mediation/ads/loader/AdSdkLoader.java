package renbezo.mediation.ads.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adsdk.mediation.api.listener.AdLoadListener;
import adsdk.mediation.sdk.core.base.AdInfoBase;
import ads.mediation.core.inland.control.AdWrapper;
import mediation.sdk.core.ad.loader.FullScreenAd;
import mediation.sdk.core.ad.loader.FullScreenAdListener;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import renbezo.mediation.ads.base.impl.AdImpl;
import sdk.ads.core.api.AdDataWrapper;
import sdk.ads.core.api.InterstitialAd;
import sdk.analytics.core.util.common.KeyValuePair;
import sdk.analytics.core.util.common.StrategyRequest;

/**
 * Loads one app-facing ad unit: tries the unit's ad sources in the strategy's order through their
 * network adapters until one fills, then hands the ad to the attached {@link InterstitialAd}.
 */
public class AdSdkLoader {
    /** One ad source of a unit: the network adapter and its placement id there. */
    public static final class Source {
        public final BaseCustomNetWork<?, ?> network;
        public final String placementId;

        public Source(BaseCustomNetWork<?, ?> network, String placementId) {
            this.network = network;
            this.placementId = placementId;
        }
    }

    /**
     * The sources of each unit, in the order the strategy gives them (filled by the strategy
     * loading, issue 7 job 3). A unit without sources fails with {@link StrategyRequest#UNMATCHED}.
     */
    public static final Map<String, List<Source>> UNIT_SOURCES = new ConcurrentHashMap<>();

    private final Context context;
    private final String unitId;
    public final AdDataWrapper options;
    @Nullable
    private InterstitialAd attached;
    @Nullable
    private AdLoadListener loadListener;
    private boolean loading;
    private boolean loaded;
    @Nullable
    private KeyValuePair lastError;

    public AdSdkLoader(Context context, String unitId, AdDataWrapper options) {
        this.context = context;
        this.unitId = unitId;
        this.options = options;
    }

    public void attach(InterstitialAd ad) {
        this.attached = ad;
    }

    public void setLoadListener(@Nullable AdLoadListener listener) {
        this.loadListener = listener;
    }

    /** @return false when a load is running already or the unit has no sources */
    public boolean load() {
        if (loading) {
            return false;
        }
        List<Source> sources = UNIT_SOURCES.get(unitId);
        if (sources == null || sources.isEmpty()) {
            StrategyRequest reason = StrategyRequest.UNMATCHED;
            failed(new KeyValuePair(reason.code, reason.message), unitId);
            return false;
        }
        loading = true;
        loadAt(new ArrayList<>(sources), 0);
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void loadAt(List<Source> sources, int index) {
        if (index >= sources.size()) {
            loading = false;
            StrategyRequest reason = StrategyRequest.NO_AD;
            failed(lastError != null ? lastError : new KeyValuePair(reason.code, reason.message), null);
            return;
        }
        Source source = sources.get(index);
        AdInfoBase request = new AdInfoBase();
        request.adPositionId = unitId;
        request.placementId = source.placementId;
        request.sourceTag = source.network.getSourceTag();
        request.sourceTypeTag = source.network.getSourceParseTag();
        SourceListener listener = new SourceListener(sources, index);
        source.network.init(context);
        ((BaseCustomNetWork) source.network).loadAd(context, request, listener);
    }

    private void failed(KeyValuePair error, @Nullable String detail) {
        lastError = error;
        if (attached != null) {
            attached.notifyError(error);
        }
        if (loadListener != null) {
            loadListener.onLoadFailed(error, detail);
        }
    }

    private void filled(AdImpl impl) {
        loading = false;
        if (attached == null) {
            impl.destroy();
            return;
        }
        attached.setAdImpl(impl);
        attached.notifyLoaded();
        if (loadListener != null) {
            loadListener.onLoaded(attached, false);
        }
    }

    public void markLoaded() {
        loaded = true;
    }

    public boolean isReady() {
        return loaded && attached != null && attached.adImpl != null && !attached.adImpl.isExpired()
                && !attached.adImpl.isDestroyed();
    }

    public void reportError(KeyValuePair error) {
        lastError = error;
    }

    /** The shown ad was closed: the unit may load again. */
    public void close() {
        loaded = false;
    }

    /** Hears one source's load, for full-screen and for native networks alike. */
    private final class SourceListener implements FullScreenAdListener, mediation.sdk.core.ad.loader.AdLoadListener {
        private final List<Source> sources;
        private final int index;

        SourceListener(List<Source> sources, int index) {
            this.sources = sources;
            this.index = index;
        }

        @Override
        public void onAdLoaded(FullScreenAd<?> ad) {
            filled(new AdImpl(ad));
        }

        @Override
        public void onAdLoaded(List<? extends AdWrapper<?>> ads) {
            if (ads == null || ads.isEmpty()) {
                onFail(new KeyValuePair(StrategyRequest.EMPTY_AD_LIST.code, StrategyRequest.EMPTY_AD_LIST.message), null);
                return;
            }
            filled(new AdImpl(ads.get(0)));
        }

        @Override
        public void onFail(KeyValuePair error, @Nullable String detail) {
            lastError = error;
            if (loadListener != null) {
                loadListener.onRequestFailed(detail);
            }
            loadAt(sources, index + 1);
        }

        @Override
        public void onAdFailed(KeyValuePair error, String detail) {
            onFail(error, detail);
        }
    }
}

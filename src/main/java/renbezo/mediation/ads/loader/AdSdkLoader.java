/*
 * Runs one ad unit's waterfall of ad sources. load() marks a load as running, then a TaskRunner
 * task resolves the unit's strategy record, turns its layered items into Source entries stored in
 * UNIT_SOURCES, and posts loadSources to the main looper. loadAt asks one source's network for an
 * ad through a SourceListener. A failure moves on to the next index. The first fill goes through
 * filled to the attached ad and the load listener. Running past the end reports lastError, or
 * NO_AD if there is none. Every ending path resets loading, which keeps a second load from
 * starting while one runs.
 */
package renbezo.mediation.ads.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adsdk.mediation.api.listener.AdLoadListener;
import adsdk.mediation.core.cache.AdCoordinator;
import adsdk.mediation.core.cache.AdRequest;
import app.core.common.data.record.ContentSegment;
import app.core.common.data.record.PaymentItem;
import app.core.common.data.record.ResourceRecord;
import misadex.mediation.core.network.NetworkRegistry;
import org.lorvaria.mediation.adapters.AdapterCollector;
import org.lorvaria.mediation.annotations.Adapter;
import sdk.core.common.util.internal.TaskRunner;
import sdk.core.engine.report.AdEventReporter;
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
        /**
         * A fresh instance made by networkOf for this source, so each source gets its own network
         * object.
         */
        public final BaseCustomNetWork<?, ?> network;
        /**
         * Taken from the strategy item's transaction id.
         */
        public final String placementId;

        public Source(BaseCustomNetWork<?, ?> network, String placementId) {
            this.network = network;
            this.placementId = placementId;
        }
    }

    /**
     * The sources of each unit, in the order its strategy gives them (filled by {@link #load()}
     * from the strategy). A unit without sources fails with {@link StrategyRequest#UNMATCHED}.
     */
    public static final Map<String, List<Source>> UNIT_SOURCES = new ConcurrentHashMap<>();

    private final Context context;
    private final String unitId;
    public final AdDataWrapper options;
    @Nullable
    private InterstitialAd attached;
    @Nullable
    private AdLoadListener loadListener;
    /**
     * True from load() until the waterfall ends in a fill or a failure; load() returns false while
     * it is set.
     */
    private boolean loading;
    /**
     * Set only by markLoaded and cleared by close; filled does not set it, so isReady stays false
     * until the caller marks the ad loaded.
     */
    private boolean loaded;
    /**
     * Holds the most recent source error, or one given to reportError. It is reported instead of
     * NO_AD when every source has failed.
     */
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

    /**
     * Loads the unit's strategy (memory cache, else strategy database, else strategy server) off the
     * main thread, then tries its sources on the main thread.
     *
     * @return false when a load is running already
     */
    public boolean load() {
        // The flag is checked and set before the task is queued, so two calls in a row start only
        // one load.
        if (loading) {
            return false;
        }
        loading = true;
        TaskRunner.execute(() -> {
            AdCoordinator coordinator = new AdCoordinator();
            AdRequest request = new AdRequest(unitId, true);
            AdCoordinator.AdResult result = coordinator.buildResult(request);
            // If the built result carries no records, resolveAds is asked for them; the unit's
            // record is then looked up in whichever map was used.
            Map<String, ResourceRecord> records = result.records.isEmpty()
                    ? coordinator.resolveAds(request, result, result.records) : result.records;
            // A null map or a missing record stores an empty list, which loadSources turns into
            // UNMATCHED. The list is stored before loadSources is posted.
            UNIT_SOURCES.put(unitId, sourcesOf(records == null ? null : records.get(unitId)));
            // loadSources, and so the first loadAt, runs on the main looper.
            new Handler(Looper.getMainLooper()).post(this::loadSources);
        });
        return true;
    }

    /** The strategy's sources in layer order, each with the registered network its source key names. */
    private static List<Source> sourcesOf(@Nullable ResourceRecord record) {
        List<Source> sources = new ArrayList<>();
        Optional<Map<Adapter.ThreadMode, NetworkRegistry>> registries = AdapterCollector.collect();
        // Without a record, without segments, or when no registries were collected, the list stays
        // empty.
        if (record == null || record.getSegments() == null || !registries.isPresent()) {
            return sources;
        }
        // Sources follow layer, then segment, then item order. An item whose getUrl matches no
        // registered network's parse tag is dropped: three items with one unknown key give two
        // sources.
        for (List<ContentSegment> layer : record.getSegments()) {
            for (ContentSegment segment : layer) {
                // A segment with null items is treated as having none.
                for (PaymentItem item : segment.getItems() == null ? new ArrayList<PaymentItem>() : segment.getItems()) {
                    BaseCustomNetWork<?, ?> network = networkOf(registries.get().values(), item.getUrl());
                    if (network != null) {
                        sources.add(new Source(network, item.getTransactionId()));
                    }
                }
            }
        }
        return sources;
    }

    @Nullable
    private static BaseCustomNetWork<?, ?> networkOf(Collection<NetworkRegistry> registries, String sourceKey) {
        // Makes an instance of each registered network class in turn and returns the first one
        // whose getSourceParseTag equals the key. A class that can't be instantiated is skipped,
        // and no match gives null.
        for (NetworkRegistry registry : registries) {
            for (Class<? extends BaseCustomNetWork<?, ?>> cls : registry.networks) {
                try {
                    BaseCustomNetWork<?, ?> network = cls.newInstance();
                    if (network.getSourceParseTag().equals(sourceKey)) {
                        return network;
                    }
                } catch (ReflectiveOperationException ignored) {
                }
            }
        }
        return null;
    }

    private void loadSources() {
        List<Source> sources = UNIT_SOURCES.get(unitId);
        // A missing or empty list ends the load with UNMATCHED, passing the unit id as the detail.
        if (sources == null || sources.isEmpty()) {
            loading = false;
            StrategyRequest reason = StrategyRequest.UNMATCHED;
            failed(new KeyValuePair(reason.code, reason.message), unitId);
            return;
        }
        // Indexes its own copy of the list, so the stored list can change without shifting this
        // waterfall's positions.
        loadAt(new ArrayList<>(sources), 0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void loadAt(List<Source> sources, int index) {
        // Past the last source: reports the last source error if there is one, else NO_AD, with no
        // detail.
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
        // The start time is taken before init and loadAd, so the time given to the event log
        // includes the network's init.
        SourceListener listener = new SourceListener(sources, index, SystemClock.elapsedRealtime());
        source.network.init(context);
        ((BaseCustomNetWork) source.network).loadAd(context, request, listener);
    }

    /**
     * Stores the error, then tells the attached ad and the load listener; either one may be
     * absent.
     */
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
        // With no attached ad, the filled ad is destroyed and nobody is told.
        if (attached == null) {
            impl.destroy();
            return;
        }
        // The impl is set before notifyLoaded, so anything that notification reaches already sees
        // the ad.
        attached.setAdImpl(impl);
        attached.notifyLoaded();
        if (loadListener != null) {
            loadListener.onLoaded(attached, false);
        }
    }

    public void markLoaded() {
        loaded = true;
    }

    /**
     * Needs markLoaded to have run, an attached ad holding an impl, and that impl neither expired
     * nor destroyed.
     */
    public boolean isReady() {
        return loaded && attached != null && attached.adImpl != null && !attached.adImpl.isExpired()
                && !attached.adImpl.isDestroyed();
    }

    /**
     * Only stores the error; nobody is notified.
     */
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
        /**
         * Each listener is bound to one position in one waterfall copy, and a failure continues
         * from index + 1.
         */
        private final int index;
        private final long start;

        SourceListener(List<Source> sources, int index, long start) {
            this.sources = sources;
            this.index = index;
            this.start = start;
        }

        /** Writes the source's outcome to the ad event log. */
        private void record(@Nullable KeyValuePair error, @Nullable String detail) {
            // The event log gets the error's first value as its code, or null on success.
            Source source = sources.get(index);
            AdEventReporter.reportWithError(source.network.getSourceTag(), unitId, start, source.placementId,
                    error == null ? null : error.first, detail);
        }

        @Override
        public void onAdLoaded(FullScreenAd<?> ad) {
            record(null, null);
            filled(new AdImpl(ad));
        }

        @Override
        public void onAdLoaded(List<? extends AdWrapper<?>> ads) {
            // A null or empty list counts as a source failure with EMPTY_AD_LIST and moves on.
            // Otherwise only the first ad is used.
            if (ads == null || ads.isEmpty()) {
                onFail(new KeyValuePair(StrategyRequest.EMPTY_AD_LIST.code, StrategyRequest.EMPTY_AD_LIST.message), null);
                return;
            }
            record(null, null);
            filled(new AdImpl(ads.get(0)));
        }

        @Override
        public void onFail(KeyValuePair error, @Nullable String detail) {
            // Each failure is logged and passed to onRequestFailed, then the next source is tried.
            // loading stays set until the final step.
            lastError = error;
            record(error, detail);
            if (loadListener != null) {
                loadListener.onRequestFailed(detail);
            }
            loadAt(sources, index + 1);
        }

        @Override
        public void onAdFailed(KeyValuePair error, String detail) {
            // The failure path of full-screen networks shares onFail.
            onFail(error, detail);
        }
    }
}

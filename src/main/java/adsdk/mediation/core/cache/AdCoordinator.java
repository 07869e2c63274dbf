/*
 * Coordinates ad record loading: it reads the provider cache first and falls back to AdFetcher
 * when the cache lacks any requested placement. Results are pushed back to the provider and to the
 * in-memory page repository on background tasks. resolveAds layers records from PatchLogger over a
 * previously loaded map. AdResult carries the returned records together with a source string.
 */
package adsdk.mediation.core.cache;

import adsdk.mediation.ad.strategy.store.event.MapPageRepository;
import adsdk.mediation.core.cache.provider.AdCacheProvider;
import sdk.core.common.util.internal.AppException;
import sdk.core.common.util.internal.TaskRunner;
import app.core.common.data.record.ResourceRecord;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.util.Map;

import strings.codec.table.StringTable;

/**
 * A service which will coordinate memory cache and ref ad db
 */
@SuppressLint("LongLogTag")
public class AdCoordinator {

    static {
        StringTable.decode("");

    }


    /**
     * save to memory cache
     *
     */
    public final void storePages(final Map<String, ResourceRecord> records) {
        // Runs on TaskRunner's pool and returns at once, so callers cannot assume the repository
        // already holds the records.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                MapPageRepository.getInstance().add(records);
            }
        });
    }

    /**
     * load the pages (non-UI thread)
     *
     */
    @NonNull
    public Map<String, ResourceRecord> loadAds(@NonNull AdRequest request, @NonNull AdResult result) {

        Map<String, ResourceRecord> records = new AdCacheDb().loadCached(request);
        // A miss is any shortfall. For example, a request for three placement ids with only two
        // cached records goes to the fetcher even though the cache is not empty.
        if (records.isEmpty() || records.size() != request.getPlacementIds().size()) {
            AdFetcher adFetcher = new AdFetcher();
            records = adFetcher.fetchAds(request);
            result.source = StringTable.decode("");
            // Fetched records are written back to the provider asynchronously.
            deleteAds(records);
        }
        return records;
    }

    @NonNull
    public Map<String, ResourceRecord> resolveAds(final AdRequest request, AdResult result, Map<String, ResourceRecord> records) {
        PatchLogger logger = new PatchLogger();
        final Map<String, ResourceRecord> refRecords = logger.loadRecords(request);
        // Only when useCache is on and the PatchLogger map is non-empty does the stored record for
        // the primary placement decide whether a forced reload happens.
        if (request.isUseCache() && refRecords != null && refRecords.size() > 0) {
            ResourceRecord refResourceRecord = refRecords.get(request.getPlacementId());
            if (records != null && refResourceRecord != null) {
                AppException refParserException = refResourceRecord.parent;
                if (refParserException == null || refParserException.code.equals(StringTable.decode(""))) {
                    // forceLoad makes AdFetcher.findRemovableKeys drop expired records instead of
                    // marking them strict.
                    request.forceLoad = true;
                    loadAds(request, new AdResult());
                }
            }
        }
        refreshAds(refRecords);
        // A non-empty PatchLogger map takes precedence over the passed records. Otherwise the
        // passed map, which may be null, is returned.
        if (refRecords != null && refRecords.size() > 0) {
            result.source = StringTable.decode("");
            return refRecords;
        }
        return records;
    }

    /**
     * Updates the provider and the page repository as two separate background tasks, so neither is
     * finished when this returns.
     */
    public final void refreshAds(Map<String, ResourceRecord> refRecords) {
        deleteAds(refRecords);
        storePages(refRecords);
    }

    @NonNull
    public AdResult buildResult(AdRequest request) {
        AdResult result = new AdResult();
        // loadAds may overwrite result.source when it falls back to the fetcher.
        result.records = loadAds(request, result);
        return result;
    }

    public final void deleteAds(final Map<String, ResourceRecord> records) {
        TaskRunner.executeOnSerial(new Runnable() {
            @Override
            public void run() {
                AdCacheProvider.getInstance().update(records);
            }
        });
    }


    /**
     * This is an inner, non-static class, so each instance is tied to an AdCoordinator. records
     * stays null until a caller sets it.
     */
    public class AdResult {
        public Map<String, ResourceRecord> records;
        public String source;

        public AdResult() {
            source = StringTable.decode("");
        }
    }
}

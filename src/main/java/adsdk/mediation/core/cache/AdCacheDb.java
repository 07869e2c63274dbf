/*
 * Reads cached ad records for a request, keyed by string, by delegating to the shared
 * AdCacheProvider singleton.
 */
package adsdk.mediation.core.cache;

import adsdk.mediation.core.cache.provider.AdCacheProvider;
import app.core.common.data.record.ResourceRecord;

import androidx.annotation.NonNull;

import java.util.Map;

import strings.codec.table.StringTable;

/**
 * the ad db service which queries ref
 */
public class AdCacheDb {

    static {
        StringTable.decode("");

    }

    /**
     * Returns whatever map the provider's query yields. AdCoordinator.loadAds treats an empty or
     * short map as a cache miss.
     */
    @NonNull
    public Map<String, ResourceRecord> loadCached(@NonNull AdRequest request) {
        // query ref
        return AdCacheProvider
                .getInstance()
                .query(request);
    }

}

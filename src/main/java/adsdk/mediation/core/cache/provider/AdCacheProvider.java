package adsdk.mediation.core.cache.provider;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adsdk.mediation.core.cache.AdRequest;
import app.core.common.data.record.ResourceRecord;

/** The memory cache of placement strategies (first stop before the strategy database). */
public final class AdCacheProvider {
    private static final AdCacheProvider INSTANCE = new AdCacheProvider();
    private final Map<String, ResourceRecord> records = new ConcurrentHashMap<>();

    public static AdCacheProvider getInstance() {
        return INSTANCE;
    }

    /** The fresh strategies held for the request's placements. */
    @NonNull
    public Map<String, ResourceRecord> query(@NonNull AdRequest request) {
        Map<String, ResourceRecord> found = new HashMap<>();
        for (String id : request.getPlacementIds()) {
            ResourceRecord record = records.get(id);
            if (record != null && !record.isExpired()) {
                found.put(id, record);
            }
        }
        return found;
    }

    /** Keeps the given strategies (replacing older ones of the same placement). */
    public void update(Map<String, ResourceRecord> updated) {
        if (updated != null) {
            records.putAll(updated);
        }
    }
}

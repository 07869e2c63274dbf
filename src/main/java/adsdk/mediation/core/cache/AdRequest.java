/*
 * Holds the parameters of one ad request: the list of placement ids, the latest id added, cache
 * and force-load flags, and extra info. The request key is a hash of the placement ids, computed
 * once and then reused.
 */
package adsdk.mediation.core.cache;

import sdk.core.common.util.internal.KeyHasher;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad request
 */
public class AdRequest {

    public String placementId;
    public boolean useCache;
    public List<String> placementIds = new ArrayList<>();
    public String extraInfo;
    public boolean forceLoad;
    public String requestKey;
    public boolean allowNetwork = false;

    public AdRequest(@NonNull String placementId, boolean allowNetwork) {
        // placementId always tracks the most recently added id, so with several ids getPlacementId
        // returns the last one.
        addPlacementId(placementId);
        this.allowNetwork = allowNetwork;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public String getPlacementId() {
        return placementId;
    }

    public final void addPlacementId(@NonNull String placementId) {
        placementIds.add(placementId);
        this.placementId = placementId;
    }

    public boolean isUseCache() {
        return useCache;
    }

    @NonNull
    public String getRequestKey() {
        // Computed on the first call only, so ids added afterwards do not change the key.
        if (requestKey == null) {
            requestKey = KeyHasher.hash(placementIds);
        }
        return requestKey;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Returns the live list, so changes made by callers alter the request.
     */
    public List<String> getPlacementIds() {
        return placementIds;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

}

/*
 * Decides whether an ad request matches a configured rule, using one lazily created shared
 * instance that holds two maps from channel name to rule lists. matches first requires the
 * request's file name to pass isWildcard, then dispatches on the request's AdFormat channel to the
 * placement map or the source map. A lookup succeeds only when some entry in the channel's list
 * has its type or unit id equal to a StringTable string and the same placement id as the request.
 */
package sdk.ads.core.source;

import strings.codec.table.StringTable;

import sdk.ads.core.api.AdPlacementInfo;
import sdk.ads.core.api.InterstitialAd;
import sdk.ads.core.model.AdFormat;
import sdk.ads.core.request.entity.AdRequest;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuleManager {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile RuleManager instance;

    /**
     * Channel name to placement rules, consulted only for PLACEMENT requests.
     */
    public Map<String, List<InterstitialAd>> placementRules = new HashMap<>();
    /**
     * Channel name to source rules, consulted only for SOURCE requests.
     */
    public Map<String, List<AdPlacementInfo>> sourceRules = new HashMap<>();

    static {
        StringTable.decode("");
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static RuleManager getInstance() {
        if (instance == null) {
            synchronized (RuleManager.class) {
                if (instance == null) {
                    instance = new RuleManager();
                }
            }
        }
        return instance;
    }


    /**
     * True when the name equals either of two StringTable strings; the name must not be null,
     * since equals is called on it.
     */
    public final boolean isWildcard(@NonNull String file) {
        return file.equals(StringTable.decode("")) || file.equals(StringTable.decode(""));
    }


    public final boolean matchesPlacement(AdRequest rule) {

        if (placementRules.isEmpty()) {
            return false;
        }

        // A channel with no entry gives null here, treated the same as an empty list.
        List<InterstitialAd> placements = placementRules.get(rule.getChannelName());


        if (placements == null || placements.isEmpty()) {
            return false;
        }

        for (InterstitialAd placement : placements) {
            if (placement.getAdType().equals(StringTable.decode("")) && placement.getPlacementId().equals(rule.getPlacementId())) {
                return true;
            }
        }

        return false;
    }


    public final boolean matchesSource(AdRequest rule) {

        if (sourceRules.isEmpty()) {
            return false;
        }


        List<AdPlacementInfo> placements = sourceRules.get(rule.getChannelName());


        if (placements == null || placements.isEmpty()) {
            return false;
        }


        for (AdPlacementInfo placement : placements) {
            if (placement.getUnitId().equals(StringTable.decode("")) && placement.getPlacementId().equals(rule.getPlacementId()) ) {
                return true;
            }
        }

        return false;
    }


    /**
     * A request fails before any map lookup unless its file name passes isWildcard; channels other
     * than PLACEMENT and SOURCE never match.
     */
    public boolean matches(AdRequest rule) {
        if (!isWildcard(rule.getFileName())) {
            return false;
        }
        if (rule.getChannel() == AdFormat.PLACEMENT) {
            return matchesPlacement(rule);
        } else if (rule.getChannel() == AdFormat.SOURCE) {
            return matchesSource(rule);
        } else {
            return false;
        }
    }
}

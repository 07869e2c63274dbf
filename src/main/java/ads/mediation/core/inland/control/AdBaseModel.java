package ads.mediation.core.inland.control;

import mediation.sdk.core.type.AdStyle;
import mediation.sdk.core.type.AdType;

/**
 * One ad request as the mediation hands it to a network adapter: the app's ad position, the
 * network's placement id, and what the adapter learns while loading (content type, price).
 */
public class AdBaseModel {
    /** The app's ad position (the key of the strategy). */
    public String adPositionId;
    /** The session/category the stats group this request under. */
    public String adCategory;
    /** The network's own placement (slot) id. */
    public String placementId;
    /** The ad source the strategy names for this request. */
    public String sourceTag;
    /** The adapter's kind of the source (its parse tag). */
    public String sourceTypeTag;
    /** The app's key of the place the ad is shown at (empty keys keep the old one). */
    public String placementKey;
    public AdStyle adStyle;
    public AdType adType;
    /** The network's pre-bid price for the filled ad, if it gave one. */
    public String preEcpm;
    public long requestTime;
    /** What the network told about the filled ad: its price, when it expires, its texts. */
    public int ecpm;
    public long expireTime;
    public String title;
    public String description;
    public String imageUrl;

    public void setPlacementKey(String placementKey) {
        if (placementKey != null && !placementKey.isEmpty()) {
            this.placementKey = placementKey;
        }
    }

    public AdBaseModel() {
    }

    public AdBaseModel(String adPositionId, String placementId) {
        this.adPositionId = adPositionId;
        this.placementId = placementId;
    }
}

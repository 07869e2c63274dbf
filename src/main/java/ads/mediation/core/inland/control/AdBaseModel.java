package ads.mediation.core.inland.control;

import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import adsdk.mediation.sdk.core.base.ExtraSource;
import mediation.sdk.core.type.AdStyle;
import mediation.sdk.core.type.AdType;
import sdk.core.engine.constants.ChannelType;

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
    /** What the stats report of this request (sdk.core.engine.report builders) carries besides the above. */
    public String requestId;
    public String adIdentifier;
    public String fallbackIdentifier;
    public int loadState;
    public String bidId;
    public String bidToken;
    public double bidPrice;
    public ExtraSource extraSource = ExtraSource.DEFAULT;
    public String groupId;
    public String label;
    public int level;
    public ChannelType channel = ChannelType.DEFAULT;
    public boolean realTime;
    public int rank;
    public double score;
    public int index;
    @Nullable
    public String errorCode;
    @Nullable
    public String errorMessage;
    @Nullable
    public String traceId;
    @Nullable
    public String frequency;

    public Optional<String> getErrorCode() {
        return Optional.fromNullable(errorCode);
    }

    public Optional<String> getErrorMessage() {
        return Optional.fromNullable(errorMessage);
    }

    public Optional<String> getTraceId() {
        return Optional.fromNullable(traceId);
    }

    public Optional<String> getFrequency() {
        return Optional.fromNullable(frequency);
    }

    /** Time since the app asked for the ad, in ms; -1 when it has not asked yet. */
    public long getDuration() {
        return requestTime == 0 ? -1 : System.currentTimeMillis() - requestTime;
    }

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

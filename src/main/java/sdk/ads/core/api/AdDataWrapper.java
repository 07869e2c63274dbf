/*
 * Wraps one ad's data for the UnitData interface. A Builder holds the config, expiry time, update
 * time, payload, deep-link flag and availability flag. build() hands that same Builder to a new
 * wrapper, and each getter reads its field back through a static Builder accessor. The wrapper
 * keeps a reference to the Builder, not a copy, so later changes to the Builder's public fields
 * show through the wrapper.
 */
package sdk.ads.core.api;

import androidx.annotation.Nullable;

import adsdk.mediation.api.model.AdSlotType;
import sdk.ads.core.unit.UnitData;

// 單一廣告資料的封裝類別，資料由 Builder 提供

public class AdDataWrapper implements UnitData {

    public Builder data;

    public AdDataWrapper(Builder data) {
        this.data = data;
    }

    @Override
    public int getAdCount() {
        // Always one ad per wrapper.
        return 1;
    }

    @Override
    public int getMode() {
        return 0;
    }

    /**
     * Get the expiry millis.
     *
     * @return The expiry millis.
     */
    @Override
    public long getExpiryMillis() {
        return Builder.getExpiryMillis(data);
    }

/**
 * Get the availability.
 *
 * @return boolean The availability for ad (true is available, false is not available).
 */
    @Override
    public boolean isAvailable() {
        return Builder.isAvailable(data);
    }

    @Override
    public boolean isReady() {
        // Readiness is always false, whatever the Builder holds.
        return false;
    }

    @Override
    @Nullable
    public String getPayload() {
        // May be null, since the Builder leaves payload null until it is assigned.
        return Builder.getPayload(data);
    }

    @Override
    public boolean isSupportDeepLink() {
        return Builder.isSupportDeepLink(data);
    }

/**
 * Get the update time.
 *
 * @return update time in millisecond.
 */
@Override
public long getUpdateMillis() {
    return Builder.getUpdateMillis(data);
}
    /**
     * 取得廣告設定內容
     */
    @Override
    public AdSlotType getTable() {
        return Builder.getConfig(data);
    }

    public static final class Builder {
        public long expiryMillis;
        @Nullable
        public String payload;
        public boolean supportDeepLink;
        public boolean available;
        public long updateMillis;
        public AdSlotType config;

        /**
         * Only config is set here; the other fields keep Java defaults (0, false, null) until
         * assigned directly or, for the deep-link flag, through setSupportDeepLink.
         */
        public Builder(AdSlotType config) {
            this.config = config;
        }

        public static long getExpiryMillis(Builder builder) {
            return builder.expiryMillis;
        }

        public static String getPayload(Builder builder) {
            return builder.payload;
        }

        public static boolean isAvailable(Builder builder) {
            return builder.available;
        }

        public static boolean isSupportDeepLink(Builder builder) {
            return builder.supportDeepLink;
        }

        public static AdSlotType getConfig(Builder builder) {
            return builder.config;
        }

        public static long getUpdateMillis(Builder builder) {
            return builder.updateMillis;
        }

        public final AdDataWrapper build() {
            return new AdDataWrapper(this);
        }

        /**
         * Returns this Builder so the call can be chained before build().
         */
        public final Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }
    }
}

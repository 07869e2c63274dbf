package sdk.ads.core.unit;

import androidx.annotation.Nullable;

import adsdk.mediation.api.model.AdSlotType;

/** The options an app-facing ad unit is loaded with. */
public interface UnitData {
    int getAdCount();

    int getMode();

    long getExpiryMillis();

    boolean isAvailable();

    boolean isReady();

    @Nullable
    String getPayload();

    boolean isSupportDeepLink();

    long getUpdateMillis();

    AdSlotType getTable();
}

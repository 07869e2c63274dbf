package renbezo.mediation.ads.base.impl;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.Locale;

import ads.mediation.core.inland.control.AdBaseModel;
import ads.mediation.core.inland.control.AdWrapper;
import ads.mediation.core.inland.mediation.AdListenerRegistry;
import mediation.sdk.core.ad.loader.NativeViewHolder;
import mediation.sdk.core.ad.loader.FullScreenAd;
import mediation.sdk.core.type.AdStyle;

/**
 * The loaded ad behind an app-facing ad unit: a full-screen ad that opens its own page
 * ({@link #showableAd}), a splash ({@link #splashAd}), an ad shown in the app's views
 * ({@link #nativeAd}), or a full-screen ad of another style ({@link #fallbackAd}).
 */
public class AdImpl {
    @Nullable
    public FullScreenAd<?> showableAd;
    @Nullable
    public FullScreenAd<?> splashAd;
    @Nullable
    public FullScreenAd<?> fallbackAd;
    @Nullable
    public AdWrapper<?> nativeAd;
    private final AdBaseModel request;
    private String placementId;

    public AdImpl(FullScreenAd<?> ad) {
        request = ad.mBaseAdParameter;
        AdStyle style = request.adStyle;
        if (style == AdStyle.SPLASH) {
            splashAd = ad;
        } else if (style == AdStyle.INTERSTITIAL || style == AdStyle.REWARD_VIDEO) {
            showableAd = ad;
        } else {
            fallbackAd = ad;
        }
        placementId = request.adPositionId;
    }

    public AdImpl(AdWrapper<?> ad) {
        nativeAd = ad;
        request = ad.mBaseAdParameter;
        placementId = request.adPositionId;
    }

    /**
     * Shows the ad registered for a placement in the host page started for it (the host pages'
     * presenter, set at the mediation's start-up): a splash or native ad draws into the page, a
     * full-screen ad opens its own page over it.
     *
     * @return false when no ad waits for the placement
     */
    public static boolean present(String placementId, Activity host, FrameLayout root) {
        AdImpl ad = AdListenerRegistry.removeAndGet(placementId);
        if (ad == null) {
            return false;
        }
        if (ad.splashAd != null) {
            ad.splashAd.show(root);
        } else if (ad.nativeAd != null) {
            ad.nativeAd.prepare(new NativeViewHolder(root), null);
        } else if (ad.showableAd != null) {
            ad.showableAd.show();
        } else if (ad.fallbackAd != null) {
            ad.fallbackAd.show();
        }
        return true;
    }

    @Nullable
    private FullScreenAd<?> fullScreenAd() {
        return showableAd != null ? showableAd : splashAd != null ? splashAd : fallbackAd;
    }

    public void setEventListener(@Nullable FullScreenAd.EventListener listener) {
        FullScreenAd<?> ad = fullScreenAd();
        if (ad != null) {
            ad.setEventListener(listener);
        } else if (nativeAd != null) {
            nativeAd.setEventListener(listener == null ? null : new AdWrapper.EventListener() {
                public void onAdImpressed() {
                    listener.onAdDisplayed();
                }

                public void onAdClicked() {
                    listener.onAdClicked();
                }

                public void onAdDisliked(int position, String value) {
                    listener.onAdDismissed();
                }

                public void onAdDismissed() {
                    listener.onAdDismissed();
                }
            });
        }
    }

    /** The app's placement the ad is shown at (the host page finds the ad under it). */
    public void setPlacementId(String placementId) {
        if (placementId != null && !placementId.isEmpty()) {
            this.placementId = placementId;
        }
    }

    public String getPlacementId() {
        return placementId;
    }

    /** The ad source that filled the unit. */
    public String getAdName() {
        return request.sourceTag == null ? "" : request.sourceTag;
    }

    public String getUnitId() {
        return request.adPositionId == null ? "" : request.adPositionId;
    }

    public String getAdType() {
        return request.adStyle == null ? "" : request.adStyle.name().toLowerCase(Locale.ROOT);
    }

    public boolean isDestroyed() {
        FullScreenAd<?> ad = fullScreenAd();
        return ad != null ? ad.isDestroyed() : nativeAd == null || nativeAd.isDestroyed();
    }

    public boolean isExpired() {
        FullScreenAd<?> ad = fullScreenAd();
        return ad != null ? ad.isExpired() : nativeAd != null && nativeAd.isExpired();
    }

    public boolean isDisplayed() {
        FullScreenAd<?> ad = fullScreenAd();
        return ad != null && ad.isDisplayed();
    }

    public void destroy() {
        FullScreenAd<?> ad = fullScreenAd();
        if (ad != null) {
            ad.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}

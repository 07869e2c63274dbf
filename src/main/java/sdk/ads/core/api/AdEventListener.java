package sdk.ads.core.api;

import ads.mediation.core.inland.control.AdWrapper;
import mediation.sdk.core.ad.loader.NativeViewHolder;

import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public abstract class AdEventListener {

    /**
     * Called after {@link AdLoaderWrapper#load()} has asked its loader to load.
     *
     * @param loader   A loader which handles the load.
     * @param unitName The unit ID of the loader.
     */
    public void onAdLoadStart(@NonNull AdLoaderWrapper loader, @Nullable String unitName) {
    }

    /**
     * Called after {@link AdLoaderWrapper#release()} has released its loader.
     *
     * @param loader   A loader which handles the load.
     * @param unitName The unit ID of the loader.
     */
    public void onAdLoadFinish(@NonNull AdLoaderWrapper loader, @Nullable String unitName) {
    }

    /**
     * Callback when a {@link AdRequestParams} is handled by an ad instance
     *
     * @param controller    The instance which can handle this params.
     * @param params        The parameters will be observed.
     * @param anchorViews   Ad容器內的任何控制項：Button...
     */
    public void onAdAttached(@NonNull BannerAdController controller,
                             @NonNull NativeViewHolder params,
                             @NonNull List<View>  anchorViews) {
    }

    /**
     * Callback before the native ad listener is set.
     *
     * @param controller The instance which can show this ad.
     * @param adData     The native ad listener.
     * @param unitName   The unit ID of the controller.
     * @return The given listener by default.
     */
    @CheckResult
    @Nullable
    public AdWrapper.EventListener onAdBound(@NonNull BannerAdController controller,
                                     @Nullable AdWrapper.EventListener adData,
                                     @Nullable String unitName) {
        return adData;
    }
}

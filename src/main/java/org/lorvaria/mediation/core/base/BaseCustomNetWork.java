package org.lorvaria.mediation.core.base;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * One ad network (vendor SDK plus ad format) as the mediation sees it: it says whether the
 * vendor SDK is present, initializes it and loads an ad with the request {@code P}, reporting
 * to the listener {@code L}.
 *
 * @param <P> the request parameters the network takes
 * @param <L> the listener that hears the load result
 */
public abstract class BaseCustomNetWork<P, L> {
    @Nullable
    public Context context;

    /** Called once before the first load. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Whether the vendor SDK classes are present. */
    public abstract boolean isSupport();

    /** The short name of the ad source (the key its switches and stats use). */
    public abstract String getSourceTag();

    /** The name the strategy's source entries use for this network. */
    public abstract String getSourceParseTag();

    public abstract void loadAd(Context context, P request, L listener);

    public abstract void destroy();
}

/*
 * Read-only view of one ad source: readiness and enabled flags, timing values, ad count, deep-link
 * support, priority and its AdConfig.
 */
package sdk.ads.core.source;

import sdk.ads.core.model.AdConfig;

import androidx.annotation.Nullable;

public interface AdSource {


    boolean isReady();


    @Nullable
    String getSourceName();


    long getUpdateMillis();


    int getAdCount();


    boolean isSupportDeepLink();


    AdConfig getTable();


    boolean isEnabled();


    long getExpiryMillis();


    int getPriority();
}

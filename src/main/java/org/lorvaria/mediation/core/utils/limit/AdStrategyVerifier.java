package org.lorvaria.mediation.core.utils.limit;

import android.text.TextUtils;

import app.cloud.config.SyncApi;

/**
 * The remote strategy's list of ad sources whose ads are dropped after loading (the networks the
 * strategy has switched off for filled ads). The list is the remote value {@code ad_intercept_sources},
 * comma separated.
 */
public final class AdStrategyVerifier {
    private static final AdStrategyVerifier INSTANCE = new AdStrategyVerifier();

    public static AdStrategyVerifier getInstance() {
        return INSTANCE;
    }

    public boolean shouldInterceptAdRequest(String adSource) {
        if (TextUtils.isEmpty(adSource)) {
            return false;
        }
        String list = SyncApi.getString("ad_intercept_sources", "");
        if (TextUtils.isEmpty(list)) {
            return false;
        }
        for (String item : list.split(",")) {
            if (adSource.equalsIgnoreCase(item.trim())) {
                return true;
            }
        }
        return false;
    }
}

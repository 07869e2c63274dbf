// Stand-in for the MeiShu SSP SDK (org.lorvaria.ssplib): only the members the app calls; every load answers "no fill".
package org.lorvaria.ssplib;

import android.content.Context;

public class SspNativeAdLoader {
    public SspNativeAdLoader(Context context, String unitId, String placementId, String config, boolean banner) {
    }

    public void load(INativeAdLoadListener listener) {
        SspSdk.post(() -> listener.loadFail("no fill", SspSdk.ERROR_NO_FILL));
    }
}

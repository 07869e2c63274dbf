// Stand-in for the MeiShu SSP SDK (org.lorvaria.ssplib): only the members the app calls; every load answers "no fill".
package org.lorvaria.ssplib;

import android.content.Context;

public class SspInterstitialAdLoader {
    public SspInterstitialAdLoader(Context context, String unitId, String placementId) {
    }

    public SspInterstitialAdLoader(Context context, String unitId, String placementId, String config) {
    }

    public void load(IInterstitialAdLoadListener listener) {
        SspSdk.post(() -> listener.loadFail("no fill", SspSdk.ERROR_NO_FILL));
    }

    public void destroy() {
    }
}

// Stand-in for the MeiShu SSP SDK (org.lorvaria.ssplib): only the members the app calls; every load answers "no fill".
package org.lorvaria.ssplib;

public interface IInterstitialAdLoadListener {
    void loadSuccess(SspInterstitialAd ad);

    void loadFail(String message, int code);
}

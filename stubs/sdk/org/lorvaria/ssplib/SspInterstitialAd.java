// Stand-in for the MeiShu SSP SDK (org.lorvaria.ssplib): only the members the app calls; every load answers "no fill".
package org.lorvaria.ssplib;

/** Never made by the stand-in loader (it fills nothing). */
public abstract class SspInterstitialAd implements IInterstitialAd {
    public abstract SspAdOffer getMSspAdOffer();

    public abstract void setAdEventListener(IInterstitialAdEventListener listener);
}

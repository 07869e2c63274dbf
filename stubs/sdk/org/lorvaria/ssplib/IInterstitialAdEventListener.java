// Stand-in for the MeiShu SSP SDK (org.lorvaria.ssplib): only the members the app calls; every load answers "no fill".
package org.lorvaria.ssplib;

public interface IInterstitialAdEventListener {
    void onClick();

    void onImpression();

    void onClose();
}

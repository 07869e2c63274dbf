// Stand-in for the MeiShu SSP SDK (org.lorvaria.ssplib): only the members the app calls; every load answers "no fill".
package org.lorvaria.ssplib;

/** Never made by the stand-in loader (it fills nothing). */
public abstract class SspRewardAd implements Bidder {
    public abstract long getExpireTimeMills();

    public abstract SspAdOffer getSspAdOffer();

    public abstract void setEventListener(IRewardAdEventListener listener);

    public abstract void show();
}

// Stand-in for the MeiShu SSP SDK (org.lorvaria.ssplib): only the members the app calls; every load answers "no fill".
package org.lorvaria.ssplib;

/** The texts and pictures of a filled ad. */
public class SspAdOffer {
    public String getAdTitle() {
        return null;
    }

    public String getAdDescription() {
        return null;
    }

    public String getAdMainImageUrl() {
        return null;
    }
}

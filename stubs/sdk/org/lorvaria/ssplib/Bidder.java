// Stand-in for the MeiShu SSP SDK (org.lorvaria.ssplib): only the members the app calls; every load answers "no fill".
package org.lorvaria.ssplib;

/** A loaded ad that takes part in price bidding. */
public interface Bidder {
    Integer eCPM();
}

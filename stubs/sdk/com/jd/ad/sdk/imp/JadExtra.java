// Stand-in for the JD union ad SDK (com.jd.ad.sdk): only the members the app calls; every load answers "no fill".
package com.jd.ad.sdk.imp;

/** Extra facts of a loaded ad (its bid price). */
public class JadExtra {
    public int getPrice() {
        return 0;
    }
}

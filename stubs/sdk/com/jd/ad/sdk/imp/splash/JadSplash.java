// Stand-in for the JD union ad SDK (com.jd.ad.sdk): only the members the app calls; every load answers "no fill".
package com.jd.ad.sdk.imp.splash;

import android.content.Context;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadSplash extends JadAd {
    public JadSplash(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }
}

// Stand-in for the MeiShu SSP SDK (org.lorvaria.ssplib): only the members the app calls; every load answers "no fill".
package org.lorvaria.ssplib;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface ISspNativeAd extends Bidder {
    long getExpireTimeMills();

    String getAdMainImageUrl();

    void setAdEventListener(INativeAdEventListener listener);

    void bind(ViewGroup container, ViewGroup mediaView, List<View> clickViews);
}

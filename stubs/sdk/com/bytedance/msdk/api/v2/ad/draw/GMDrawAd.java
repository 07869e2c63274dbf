// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.v2.ad.draw;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;


/** A filled draw (full-screen video feed) ad (the stand-in never fills one). */
public class GMDrawAd {
    public int getAdImageMode() { return 0; }
    public int getInteractionType() { return 0; }
    public String getTitle() { return null; }
    public String getDescription() { return null; }
    public String getIconUrl() { return null; }
    public String getImageUrl() { return null; }
    public boolean isReady() { return false; }
    public boolean hasDislike() { return false; }
    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) { }
    public void setDrawAdListener(GMDrawAdListener listener) { }
    public void setVideoListener(GMVideoListener listener) { }
    public void render() { }
    public View getExpressView() { return null; }
    public GMAdEcpmInfo getShowEcpm() { return null; }
    public String getActionText() { return null; }
    public List<String> getImageList() { return null; }
    public View getAdLogoView() { return null; }
    public GMAdDislike getDislikeDialog(Activity activity) { return new GMAdDislike(); }
    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder viewBinder) { }
    public void resume() { }
    public void destroy() { }
}

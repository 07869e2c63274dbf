// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.List;

/** An own-rendered ad the banner asks the app to lay out (the stand-in never has one). */
public class GMNativeAdInfo {
    public int getAdImageMode() { return 0; }
    public int getInteractionType() { return 0; }
    public String getTitle() { return null; }
    public String getDescription() { return null; }
    public String getSource() { return null; }
    public String getIconUrl() { return null; }
    public String getImageUrl() { return null; }
    public List<String> getImageList() { return null; }
    public String getActionText() { return null; }
    public TTNativeAdAppInfo getNativeAdAppInfo() { return null; }
    public boolean hasDislike() { return false; }
    public GMAdDislike getDislikeDialog(Activity activity) { return new GMAdDislike(); }
    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder viewBinder) { }
}

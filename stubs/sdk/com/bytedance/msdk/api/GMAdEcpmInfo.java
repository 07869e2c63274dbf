// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api;

/** The price and origin of a filled ad (never given by the stand-in, which fills nothing). */
public class GMAdEcpmInfo {
    public String getAdNetworkPlatformName() { return null; }
    public String getCustomAdNetworkPlatformName() { return null; }
    public int getAdNetworkPlatformId() { return 0; }
    public String getAdNetworkRitId() { return null; }
    public String getAdnName() { return null; }
    public int getReqBiddingType() { return 0; }
    public String getPreEcpm() { return null; }
    public String getLevelTag() { return null; }
    public String getErrorMsg() { return null; }
    public String getRequestId() { return null; }
}

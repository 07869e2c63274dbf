// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api;

/** One waterfall step of a load, for logging. */
public class GMAdLoadInfo {
    public String getAdnName() { return null; }
    public String getErrMsg() { return null; }
}

// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.nativeAd;

import java.util.Map;

/** The download facts of an app ad (name, developer, size, permissions, privacy, version). */
public class TTNativeAdAppInfo {
    public String getAppName() { return null; }
    public String getAuthorName() { return null; }
    public long getPackageSizeBytes() { return 0L; }
    public String getPermissionsUrl() { return null; }
    public Map<String, String> getPermissionsMap() { return null; }
    public String getPrivacyAgreement() { return null; }
    public String getVersionName() { return null; }
}

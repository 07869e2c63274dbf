// Stand-in for the GDT (Tencent Youlianghui) ad SDK's SDKStatus: the integrated SDK version (none here).
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {
    }

    public static String getIntegrationSDKVersion() {
        return "";
    }
}

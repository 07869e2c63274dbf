// Stands in for Tencent Tinker's com.tencent.tinker.lib.tinker.TinkerInstaller (not served by Maven Central):
// the real one starts the patch service that merges the patch for the next start; this one only keeps
// the path of the last patch it received.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

public class TinkerInstaller {
    /** Path of the last patch handed over (null when none). */
    public static volatile String receivedPatch;

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        receivedPatch = patchLocation;
    }
}

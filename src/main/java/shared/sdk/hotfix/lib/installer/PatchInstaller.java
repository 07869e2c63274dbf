package shared.sdk.hotfix.lib.installer;

import android.content.Context;

import com.tencent.tinker.lib.tinker.TinkerInstaller;

/** Hands a verified patch file to Tinker, which installs it for the next start. */
public final class PatchInstaller {
    private PatchInstaller() {
    }

    public static void clear(Context context, String patchPath) {
        TinkerInstaller.onReceiveUpgradePatch(context, patchPath);
    }
}

package shared.sdk.hotfix.lib.installer;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;

/** Facts about the patch Tinker has loaded. */
public final class PatchInfoReader {
    private PatchInfoReader() {
    }

    /** Digest (Tinker's patch version) of the loaded patch, null when none is loaded. */
    public static String getMD5(ApplicationLike appLike) {
        return appLike == null ? null : TinkerApplicationHelper.getCurrentVersion(appLike);
    }
}

// Stands in for Tencent Tinker's com.tencent.tinker.lib.tinker.TinkerApplicationHelper (not served by Maven
// Central): the loader stand-in never loads a patch, so there is no current patch version.
package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.entry.ApplicationLike;

public class TinkerApplicationHelper {
    public static String getCurrentVersion(ApplicationLike applicationLike) {
        return null;
    }
}

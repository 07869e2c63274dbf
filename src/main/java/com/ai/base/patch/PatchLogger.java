/*
 * Switches the patch loader's log output on: init sets the enabled flag and writes one info line
 * under the Patch tag.
 */
package com.ai.base.patch;

import android.util.Log;

/** Log output of the patch loader. */
public final class PatchLogger {
    private static final String TAG = "Patch";
    private static boolean enabled;

    private PatchLogger() {
    }

    public static void init() {
        enabled = true;
        Log.i(TAG, "patch log on");
    }
}

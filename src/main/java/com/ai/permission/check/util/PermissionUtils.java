package com.ai.permission.check.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Asks whether the app holds a runtime permission. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** False without a context (e.g. a fragment no longer attached). */
    public static boolean hasPermission(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}

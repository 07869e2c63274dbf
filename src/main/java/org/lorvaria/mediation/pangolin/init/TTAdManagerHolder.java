package org.lorvaria.mediation.pangolin.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Values the vendor SDK init settings take from the host app. */
public final class TTAdManagerHolder {
    private TTAdManagerHolder() {
    }

    /** The app's label as the user sees it (the vendor shows it on download notices). */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }
}

package sdk.base.core.utils;

import android.content.Context;

/** The Google advertising id; this build carries no Play services client, so there is none. */
public final class AdvertisingIdUtil {
    private AdvertisingIdUtil() {
    }

    public static String getAdvertisingId(Context context) {
        return null;
    }
}

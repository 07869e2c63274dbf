package sdk.analytics.client.util;

import android.content.Context;

import java.util.UUID;

/** Facts of the running app for a stats upload. */
public final class AppEnvironment {
    private AppEnvironment() {
    }

    /** A new id for one upload (report). */
    public static String generateId(Context context) {
        return UUID.randomUUID().toString();
    }
}

package app.shield.sdk.device;

import android.content.Context;

/** System service lookup that never throws: null when the service is missing or refused. */
public final class ActivityStarter {
    private ActivityStarter() {
    }

    public static Object getSystemService(Context context, String name) {
        try {
            return context.getSystemService(name);
        } catch (Throwable e) {
            return null;
        }
    }
}

package sdk.runtime.app.hooks;

import android.os.Bundle;

/** Holds the callback the SDK gets app optimizing events (application class, level, options) through. */
public final class AppHooks {
    private static volatile Callback callback;

    private AppHooks() {
    }

    public static void setCallback(Callback hook) {
        callback = hook;
    }

    public interface Callback {
        void onEvent(String appClassName, int optimizingLevel, Bundle optimizingOptions);
    }
}

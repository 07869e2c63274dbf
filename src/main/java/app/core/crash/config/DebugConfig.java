package app.core.crash.config;

import sdk.base.app.AppContext;

/** Whether the crash guards log what they do: in debuggable builds only. */
public final class DebugConfig {
    private DebugConfig() {
    }

    public static boolean isLoggingEnabled() {
        return AppContext.isDebuggable();
    }
}

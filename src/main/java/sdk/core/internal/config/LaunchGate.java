package sdk.core.internal.config;

import sdk.base.app.AppContext;

/** Open once the app's first library init has finished (before that no ad blocking is logged). */
final class LaunchGate {
    private LaunchGate() {
    }

    static boolean isOpen() {
        return !AppContext.shouldInit();
    }
}

package app.common.permission;

/**
 * Asks for the app's runtime permissions; a request made before an activity can show the system
 * dialog waits as pending until one takes it.
 */
public final class PermissionRequester {
    private static volatile boolean pending;

    private PermissionRequester() {
    }

    public static void request(boolean force) {
        if (force || !pending) {
            pending = true;
        }
    }
}

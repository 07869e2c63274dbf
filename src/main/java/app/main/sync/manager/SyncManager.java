/*
 * Holds a process-wide switch. It is volatile, so a write on one thread is seen by the others.
 */
package app.main.sync.manager;

/** Whether the background sync runs. */
public final class SyncManager {
    private static volatile boolean enabled = true;

    private SyncManager() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}

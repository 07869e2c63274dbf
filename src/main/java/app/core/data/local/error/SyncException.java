/*
 * Checked exception whose message is the reason text supplied by the caller.
 */
package app.core.data.local.error;

public class SyncException extends Exception {
    public SyncException(String reason) {
        super(reason);
    }
}

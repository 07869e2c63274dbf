/*
 * Checked exception built from an integer error code and a message text.
 */
package app.core.data.local.error;

public class ErrorCodeException extends Exception {
    public ErrorCodeException(int errorCode, String message) {
        super(message);
    }
}

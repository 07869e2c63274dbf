package app.network.request.upload;

/**
 * A request to the app's servers that did not give a usable answer: the server's error code (or
 * an HTTP status, or -1 when the connection failed) and its message.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}

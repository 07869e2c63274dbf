package sdk.network.core.http;

/** A response the parser rejects; its code reaches the callback's onError. */
public class ResponseParseException extends Exception {
    private final int code;

    public ResponseParseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

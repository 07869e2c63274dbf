package sdk.login.lib.net;

import sdk.network.core.http.ResponseParseException;

/** An account answer that cannot be used: the server's error code, or -4115/-4116 for a bad answer. */
public class RequestException extends ResponseParseException {
    public RequestException(int code, String message) {
        super(code, message);
    }
}

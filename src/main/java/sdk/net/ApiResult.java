package sdk.net;

/** Result of one request to the app's servers: code 0 with the parsed value, or an error code. */
public class ApiResult<T> {
    public static final int NETWORK_ERROR = -1;
    public static final int PARSE_ERROR = -2;

    public final int code;
    public final T value;

    public ApiResult(T value) {
        this(0, value);
    }

    public ApiResult(int code, T value) {
        this.code = code;
        this.value = value;
    }
}

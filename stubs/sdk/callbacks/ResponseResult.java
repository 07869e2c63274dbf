// Stand-in for the QQ open SDK's result/error object (callbacks.ResponseResult), not on Maven Central.
package callbacks;

public class ResponseResult {
    public final int code;
    public final String message;
    public final String detail;

    public ResponseResult(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }
}

package sdk.account.lib.core.data;

/** The account server's answer to a plain request: its code (0 = done) and message. */
public class ApiResult {
    public final int code;
    public final String msg;

    public ApiResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** A result object {code, msg} of an account answer. */
    public static ApiResult fromJson(org.json.JSONObject json) {
        return new ApiResult(json.optInt("code", 0), json.optString("msg"));
    }
}

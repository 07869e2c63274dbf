package sdk.login.lib.account.request;

import org.json.JSONObject;

/**
 * The login library's session state: the nonce of the last form sent and the session id, token,
 * login type and "remember me" flag of the last account answer.
 */
public class AdSourceKind {
    private static final AdSourceKind INSTANCE = new AdSourceKind();

    private String nonce;
    private String sessionId;
    private String token;
    private int loginType;
    private boolean remember;

    public static AdSourceKind getInstance() {
        return INSTANCE;
    }

    public synchronized void recordNonce(String nonce) {
        this.nonce = nonce;
    }

    /** Keeps the session fields of an account answer's data (absent ones become null/0). */
    public synchronized void onAnswer(JSONObject data) {
        sessionId = data == null ? null : data.optString("sessionId", null);
        token = data == null ? null : data.optString("token", null);
        loginType = data == null ? 0 : data.optInt("loginType", 0);
        remember = data != null && data.optBoolean("remember", false);
    }

    public synchronized int getLoginType() {
        return loginType;
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized boolean isRemember() {
        return remember;
    }
}

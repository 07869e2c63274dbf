package sdk.login.lib.account.store;

import android.content.Context;

import org.json.JSONObject;

import app.core.account.UserInfo;
import app.core.account.UserManager;

/** Builds accounts from the server's answers and finds the one stored on this device. */
public final class AccountStore {
    private AccountStore() {
    }

    /** The user of an answer's data; loginType and type are how it signed in (kept by the caller). */
    public static UserInfo createAccount(Context context, JSONObject data, int loginType, int type) {
        return UserInfo.fromJson(data);
    }

    public static UserInfo findAccount(Context context) {
        return UserManager.getUserInfo();
    }
}

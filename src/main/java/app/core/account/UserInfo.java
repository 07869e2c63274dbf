package app.core.account;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user as the account server returns it: id, nickname, avatar path, account name
 * and session token. {@link #save(Context, boolean)} keeps it as the current user.
 */
public class UserInfo {
    public String userId;
    public String nickname;
    public String avatar;
    public String account;
    public String token;
    /** Session key of the login that produced this user (not stored). */
    public String sessionKey;

    public UserInfo() {
    }

    /** Stores this user as the signed-in one; notify tells the account screens to refresh. */
    public void save(Context context, boolean notify) {
        UserManager.INSTANCE.saveUser(context, this, notify);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("nickname", nickname);
            json.put("avatar", avatar);
            json.put("account", account);
            json.put("token", token);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static UserInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.userId = json.optString("userId", null);
        info.nickname = json.optString("nickname", null);
        info.avatar = json.optString("avatar", null);
        info.account = json.optString("account", null);
        info.token = json.optString("token", null);
        return info;
    }
}

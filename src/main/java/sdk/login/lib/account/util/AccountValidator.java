package sdk.login.lib.account.util;

import android.text.TextUtils;

import app.core.account.UserInfo;

/** An account answer is usable when it names the user. */
public final class AccountValidator {
    private AccountValidator() {
    }

    public static boolean isValid(UserInfo account) {
        return account != null && !TextUtils.isEmpty(account.userId);
    }
}

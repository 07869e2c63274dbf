package common.base.util;

import android.content.Context;

import sdk.base.app.AppContext;
import sdk.storage.prefs.PrefsHelper;

/** Remembers how the user last signed in (1 = phone, 2 = WeChat), for the login statistics. */
public final class LoginTracker {
    private static final LoginTracker INSTANCE = new LoginTracker();

    private LoginTracker() {
    }

    public static LoginTracker getInstance() {
        return INSTANCE;
    }

    public void markLoginSource(int source) {
        Context context = AppContext.getContext();
        if (context != null) {
            PrefsHelper.putInt("account_user", context, "login_source", source);
        }
    }
}

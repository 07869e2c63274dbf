package app.core.account;

import android.content.Context;

/** Login state and logout for the account screens. */
public final class AccountManager {
    public static final Companion Companion = new Companion();

    private AccountManager() {
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean isLoggedIn() {
            return UserManager.isLogin();
        }

        /**
         * Ends the session on this device: the stored user, its token and its cached VIP state
         * are dropped.
         */
        public void logout(Context context, LogoutCallback callback) {
            if (callback != null) {
                callback.onStart();
            }
            try {
                UserManager.clear(context.getApplicationContext());
                if (callback != null) {
                    callback.onSuccess("");
                }
            } finally {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }
    }
}

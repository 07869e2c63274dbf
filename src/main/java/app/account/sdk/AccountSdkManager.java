/*
 * Configures the account SDK once through a singleton. init stores the Context in a shared static
 * field, and initSdk then sets up the environment, gives the SDK builder the fixed config
 * provider, the error store, an empty event service and empty cookie options, and starts it.
 * Exceptions while building or starting are swallowed, so init returns normally even if the SDK
 * never started. getContext and initSdk both rely on init having stored a Context first.
 */
package app.account.sdk;

import kotlin.jvm.internal.Intrinsics;

import StringTable.common.util.SafeToast;
import common.base.watcher.api.AccountWatcher;

import sdk.account.core.api.AccountSdk;
import sdk.account.core.api.callback.AccountConfig;
import sdk.account.core.api.callback.AccountService;
import sdk.account.core.api.callback.AccountStore;
import sdk.account.core.api.callback.SessionCookies;
import sdk.account.core.env.AccountEnvironment;
import sdk.base.app.AppContext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import cn.sybetro.account.login.ThirdLoginActivity;

@SuppressLint("StaticFieldLeak")
public final class AccountSdkManager {
    public static final AccountSdkManager INSTANCE = new AccountSdkManager();

    /**
     * Set only by init; until then, initSdk passes null and getContext throws.
     */
    public static Context appContext;

    /**
     * Returns fixed host, platform, mode and retry values, with client and channel ids read from
     * AppContext on each call.
     */
    public static final AccountConfig configProvider = new AccountConfig() {

        @Override
        public String getHost() {
            return "https://account.example/v2/";
        }

        @Override
        public int getPlatformType() {
            return 1;
        }

        @Override
        public String getClientId() {
            String clientId = AppContext.getClientId();
            // Throws NullPointerException when AppContext yields null, unlike getClientIdOrNull.
            Intrinsics.checkNotNullExpressionValue(clientId, "getClientId()");
            return clientId;
        }

        @Override
        public String getClientIdOrNull() {
            // Any exception from AppContext becomes a null result instead of propagating.
            try {
                return AppContext.getClientId();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public String getChannelId() {
            try {
                return AppContext.getChannel();
            } catch (Exception e) {
                // The stack trace is printed and execution falls through to the null return.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public Bundle createExtras() {
            return new Bundle();
        }

        @Override
        public int[] getRetryCodes() {
            // A new array is built on each call, so callers may modify it.
            return new int[]{8, 15, 9, 11};
        }

        @Override
        public boolean isTestMode() {
            return false;
        }

        @Override
        public String getAppSecret() {
            return null;
        }

        @Override
        public String getAppId() {
            return "";
        }
    };

    public static final AccountStore errorListener = new AccountStore() {
        @Override
        public void onError(Context context, int i, String s) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(s, "msg");
            // Codes -4113 to -4116 show msg as a toast on the UI thread, codes 40005, 40012, 40602
            // and 40603 open ThirdLoginActivity with the "error_token" marker, and every other
            // code is ignored.
            switch (i) {
                case -4115:
                case -4114:
                case -4113:
                case -4116:
                    SafeToast.showOnUiThread(context, s);
                    break;
                case 40005:
                case 40012:
                case 40602:
                case 40603: {
                    ThirdLoginActivity.startActivity(context, "error_token", null);
                    break;
                }
                default:
                    break;
            }
        }
    };

    public final void init(Context context, AccountWatcher watcher) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(watcher, "watcher");
        // Must be stored before initSdk, which reads it for both environment setup and the
        // builder.
        appContext = context;
        initSdk();
    }

    public final void initSdk() {
        AccountEnvironment.setup(appContext, "");

        try {
            // Every setter below must run before start so the SDK starts with this configuration.
            AccountSdk.Builder framework = AccountSdk.getInstance(appContext);
            framework.setRemote(configProvider);
            framework.setStore(errorListener);
            framework.setDebug(true);
            framework.setService(new AccountService() {
                @Override
                public void onEvent(int i, Bundle bundle) {

                }
            });
            framework.setOptions(new SessionCookies() {
            });
            framework.start();
        } catch (Exception ignored) {

        }
    }

    public final Context getContext() {
        Context context = appContext;
        // Throws NullPointerException if init has not run yet.
        Intrinsics.checkNotNull(context);
        return context;
    }
}

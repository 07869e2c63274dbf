/*
 * Holds one process-wide Builder, made on the first getInstance call. The setters store the app's
 * config, error and event sinks, options and debug flag in public fields and return the builder
 * for chaining. start only sets the started flag.
 */
package sdk.account.core.api;

import android.content.Context;

import sdk.account.core.api.callback.AccountConfig;
import sdk.account.core.api.callback.AccountService;
import sdk.account.core.api.callback.AccountStore;
import sdk.account.core.api.callback.SessionCookies;

/** The account SDK's set-up: the app's config, error sink, event sink and options, then start(). */
public final class AccountSdk {
    private static Builder instance;

    private AccountSdk() {
    }

    /**
     * Synchronized, so concurrent first calls share one builder. Later calls ignore the context
     * they pass in.
     */
    public static synchronized Builder getInstance(Context context) {
        if (instance == null) {
            // Stores the application context, so the long-lived builder holds no activity.
            instance = new Builder(context.getApplicationContext());
        }
        return instance;
    }

    public static final class Builder {
        public final Context context;
        public AccountConfig remote;
        public AccountStore store;
        public AccountService service;
        public SessionCookies options;
        public boolean debug;
        public boolean started;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setRemote(AccountConfig remote) {
            this.remote = remote;
            return this;
        }

        public Builder setStore(AccountStore store) {
            this.store = store;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setService(AccountService service) {
            this.service = service;
            return this;
        }

        public Builder setOptions(SessionCookies options) {
            this.options = options;
            return this;
        }

        public void start() {
            started = true;
        }
    }
}

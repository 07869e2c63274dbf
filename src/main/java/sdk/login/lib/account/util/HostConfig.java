/*
 * Gives the account code one shared HostConfig, whose resolveHost reads the account server address
 * from AppConfig again on every call.
 */
package sdk.login.lib.account.util;

import android.content.Context;

import com.app.config.host.AppConfig;

/** The account server's address: the account.host cloud setting (AppConfig.getAccountHost). */
public final class HostConfig {
    private static HostConfig instance;

    private HostConfig() {
    }

    /**
     * Synchronized so two first callers cannot create separate instances.
     */
    public static synchronized HostConfig getInstance(Context context) {
        if (instance == null) {
            instance = new HostConfig();
        }
        return instance;
    }

    public String resolveHost() {
        return AppConfig.getAccountHost();
    }
}

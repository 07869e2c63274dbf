package sdk.account.core.env;

import android.content.Context;

/** The account SDK's environment: the app context and the environment name ("" = production). */
public final class AccountEnvironment {
    private static Context context;
    private static String name;

    private AccountEnvironment() {
    }

    public static void setup(Context appContext, String environment) {
        context = appContext.getApplicationContext();
        name = environment;
    }
}

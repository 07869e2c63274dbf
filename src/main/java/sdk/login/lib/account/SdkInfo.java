package sdk.login.lib.account;

/** Version of the login library, sent with the login forms. */
public final class SdkInfo {
    private SdkInfo() {
    }

    public static int getVersion() {
        return 1;
    }
}

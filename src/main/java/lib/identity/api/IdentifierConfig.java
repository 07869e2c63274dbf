package lib.identity.api;

/** What the device identifier service needs to know about the app. */
public abstract class IdentifierConfig {
    public abstract String getChannel();

    public abstract String getAppId();

    public abstract String getServerUrl();

    public abstract String getAppKey();
}

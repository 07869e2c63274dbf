// Stand-in for the user SDK's settings base (lib.user.BaseApiConfig), served by no registry: the endpoints and typed
// settings an app hands to that SDK. The SDK itself is not part of this app.
package lib.user;

public abstract class BaseApiConfig {
    public abstract String getDsUrl();

    public abstract String getUserUrl();

    public abstract String getDdUrl();

    public abstract int getInt(String key, int defaultValue);

    public abstract long getLong(String key, long defaultValue);

    public abstract String getString(String key, String defaultValue);
}

/*
 * Declares a source as an enabled flag plus one string value.
 */
package sdk.core.app.prefs;

public interface ConfigSource {
    boolean isConfigEnabled();
    String getConfigValue();
}

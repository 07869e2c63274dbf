package StringTable.app.ads.prefs;

import app.cloud.config.SyncApi;

/**
 * Ad switches from the app's remote config: each value is read under the key prefix of the
 * config class ({@code prefix + key}) from the cloud config file.
 */
public class AdConfigBase {
    public final Class<?> propClass;
    public final String prefix;

    public AdConfigBase(Class<?> propClass, String prefix) {
        this.propClass = propClass;
        this.prefix = prefix;
    }

    public int getInt(String key, int defValue) {
        return SyncApi.getIntByKey(prefix + key, defValue);
    }
}

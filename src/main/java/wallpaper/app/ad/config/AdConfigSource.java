/*
 * Contract for looking up plain config values and ad config values by string key.
 */
package wallpaper.app.ad.config;

public interface AdConfigSource {
    String getConfig(String key);
    String getAdConfig(String key);

}

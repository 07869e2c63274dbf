/*
 * Lazily created singleton that forwards config and ad-config lookups by key to the config source
 * held by AdManager. The source is fetched again on each call, never cached.
 */
package wallpaper.app.ad.config;

import wallpaper.app.ad.AdManager;

public class AdConfigHolder {
    public static volatile AdConfigHolder instance;
    public static AdConfigHolder getInstance() {
        if (instance == null) {
            synchronized (AdConfigHolder.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (instance == null) {
                    instance = new AdConfigHolder();
                }
            }
        }
        return instance;
    }
    public String getConfig(String key) {
        return AdManager.getInstance().getConfigSource().getConfig(key);
    }

    public String getAdConfig(String key) {
        return AdManager.getInstance().getConfigSource().getAdConfig(key);
    }

}

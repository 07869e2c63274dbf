/*
 * Reports a vip_free_ad event when login isn't needed, then passes the flag to AdState.
 */
package wallpaper.app.ad.config;

import adsdk.core.base.state.AdState;

public class AdStateHelper {
    public static void apply(boolean needLogin) {
        if (!needLogin) {
            wallpaper.app.stats.event.EventReporter.report("vip_free_ad");
        }
        AdState.update(needLogin);
    }

}

package app.main.config.remote;

import android.content.Context;

import app.cloud.config.SyncApi;
import sdk.base.app.AppContext;

/**
 * The VIP page's remote settings, read from the cloud config file vip_config.prop (SyncApi):
 * coupon count, whether the agreement starts ticked, the footer texts and whether buying needs a
 * login. Missing values give the defaults below (footers: the string resource passed in).
 */
public final class RemoteConfig {
    private static final String FILE = "vip_config.prop";

    private RemoteConfig() {
    }

    public static int getCouponCount() {
        try {
            return Integer.parseInt(SyncApi.getPropValue(FILE, "coupon_count", "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isAgreementChecked() {
        return Boolean.parseBoolean(SyncApi.getPropValue(FILE, "agreement_checked", "false").trim());
    }

    public static boolean isLoginEnabled() {
        return Boolean.parseBoolean(SyncApi.getPropValue(FILE, "login_enabled", "true").trim());
    }

    public static String getFooterText(int defaultRes) {
        return text("footer_text", defaultRes);
    }

    public static String getImmersiveFooterText(int defaultRes) {
        return text("immersive_footer_text", defaultRes);
    }

    private static String text(String key, int defaultRes) {
        String value = SyncApi.getPropValue(FILE, key, null);
        if (value != null && !value.isEmpty()) {
            return value;
        }
        Context context = AppContext.getContext();
        return context == null ? null : context.getString(defaultRes);
    }
}

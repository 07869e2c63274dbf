package StringTable.app.ads;

import app.core.account.UserManager;

/** App-wide ad switch: a VIP user sees no ads, which blocks every placement. */
public final class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();

    private AdSettings() {
    }

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public boolean isBlocked() {
        return UserManager.isVip();
    }
}

package sdk.account.core.api.callback;

import android.os.Bundle;

/** What the app tells the account SDK about itself: host, platform, client and channel ids, retry codes. */
public interface AccountConfig {
    String getHost();

    int getPlatformType();

    String getClientId();

    String getClientIdOrNull();

    String getChannelId();

    Bundle createExtras();

    int[] getRetryCodes();

    boolean isTestMode();

    String getAppSecret();

    String getAppId();
}

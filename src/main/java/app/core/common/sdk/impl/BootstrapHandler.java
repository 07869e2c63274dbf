/*
 * Supplies the stats SDK with this app's facts by overriding the AppInfoBase getters. Device id
 * and channel come from AppContext, the user id from the signed-in user, and the server address
 * from the host config's shop host. User name and asset id are empty strings, and the tag list is
 * empty.
 */
package app.core.common.sdk.impl;

import app.core.account.UserManager;
import com.app.config.host.AppConfig;
import sdk.base.app.AppContext;
import sdk.plugin.core.AppInfoBase;

import java.util.Collections;
import java.util.List;

/** The app's facts for the stats SDK: device, user, channel and the server the stats go to. */
public final class BootstrapHandler extends AppInfoBase {
    @Override
    public String getDeviceId() {
        return AppContext.getDeviceId();
    }

    @Override
    public String getUserId() {
        // Null when no user is stored or the stored user has no id.
        return UserManager.INSTANCE.getUserId();
    }

    @Override
    public String getUserName() {
        return "";
    }

    @Override
    public List<String> getTagList() {
        return Collections.emptyList();
    }

    @Override
    public String getChannel() {
        return AppContext.getChannel();
    }

    @Override
    public String getServerUrl() {
        return AppConfig.getShopHost();
    }

    @Override
    public String getAssetId() {
        return "";
    }
}

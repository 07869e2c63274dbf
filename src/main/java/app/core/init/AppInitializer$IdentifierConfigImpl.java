/*
 * Supplies the identity SDK's IdentifierConfig. Each getter returns a fixed StringTable entry, and
 * AppInitializer.initAnalytics installs an instance through IdentifierManager.setConfig.
 */
package app.core.init;

import strings.codec.table.StringTable;

import lib.identity.api.IdentifierConfig;

public final class AppInitializer$IdentifierConfigImpl extends IdentifierConfig {
    @Override
    public String getChannel() {
        return StringTable.text("");
    }

    @Override
    public String getAppId() {
        return StringTable.text("");
    }

    @Override
    public String getServerUrl() {
        return StringTable.text("");
    }

    @Override
    public String getAppKey() {
        return StringTable.text("");
    }
}

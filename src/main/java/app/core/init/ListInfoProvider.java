/*
 * The SyncConfig that AppInitializer.initCore hands to SyncApi. Server URL, app key, channel and
 * app id come from StringTable, while the backup and proxy URLs are null.
 */
package app.core.init;

import strings.codec.table.StringTable;

import lib.sync.api.SyncConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供给 SyncApi 的配置
 */
public final class ListInfoProvider extends SyncConfig {

    @Override
    public String getServerUrl() {
        return StringTable.text("");
    }

    @Override
    public String getBackupUrl() {
        return null;
    }

    @Override
    public String getAppKey() {
        return StringTable.text("");
    }

    @Override
    public String getChannel() {
        return StringTable.text("");
    }

    @Override
    public String getProxyUrl() {
        return null;
    }

    @Override
    public String getAppId() {
        return StringTable.text("");
    }

    @Override
    public List<String> getExtraServers() {
        // Returns a new empty list on each call, so additions made by one caller never show up in
        // a later call.
        return new ArrayList<>();
    }
}

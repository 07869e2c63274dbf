package lib.sync.api;

import java.util.List;

/** What the cloud config sync needs to know about the app and its servers. */
public abstract class SyncConfig {
    public abstract String getServerUrl();

    public abstract String getBackupUrl();

    public abstract String getAppKey();

    public abstract String getChannel();

    public abstract String getProxyUrl();

    public abstract String getAppId();

    public abstract List<String> getExtraServers();
}

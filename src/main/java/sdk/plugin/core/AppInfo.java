package sdk.plugin.core;

import java.util.List;

public interface AppInfo {

    boolean isDebuggable();

    String getDeviceId();

    String getUserId();

    String getUserName();

    List<String> getTagList();

    int getVersionCode();

    String getVersionName();

    String getChannel();

    String getServerUrl();

    String getAssetId();

    String getEnvironment();
}

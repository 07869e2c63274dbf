/*
 * The contract for host-app details the SDK reads: identity, user, tags, version, channel, server,
 * asset and environment. Package name and label come by default from the context held by
 * AppContext, so implementers supply only the rest; AppInfoBase fills in the debug and version
 * members.
 */
package sdk.plugin.core;

import java.util.List;

import app.shield.sdk.device.DeviceInfo2;
import sdk.base.app.AppContext;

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

    /** The app's package name (read by platform.stats.core.report.ReflectiveInfoProvider). */
    default String getPackageName() {
        // Reads whatever context AppContext holds at the time of the call.
        return AppContext.getContext().getPackageName();
    }

    /** The app's label. */
    default String getAppName() {
        return DeviceInfo2.getAppName(AppContext.getContext());
    }
}

/*
 * Declares the read-only app details an implementation must supply: flags, the Application and
 * Context, identity and version fields, install and launch times, session start, network state and
 * tags.
 */
package sdk.core.app.prefs;

import android.app.Application;
import android.content.Context;

import java.util.List;

/**
 * Only getters are declared, so callers cannot change these values through this type.
 */
public interface AppInfoProvider {
    boolean isEnabled();

    boolean isDebuggable();

    boolean isOfficialBuild();

    Application getApplication();

    Context getContext();

    String getAppId();

    String getAppName();

    String getPackageName();

    String getVersionName();

    int getVersionCode();

    int getBuildNumber();

    String getBuildType();

    String getProcessName();

    String getChannelId();

    String getAbi();

    long getInstallTime();

    long getLastUpdateTime();

    int getMinSdk();

    long getFirstLaunchTime();

    boolean isFirstRun();

    long getSessionStart();

    boolean isNetworkAvailable();

    List<String> getTags();

}

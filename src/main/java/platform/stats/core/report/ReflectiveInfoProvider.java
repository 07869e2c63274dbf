/*
 * Wraps an AppInfo implementation loaded by class name at runtime and forwards most queries to it.
 * The constructor reads the version name and code once. getVersionCode and getVersionName return
 * those cached values but refill them when unset: the code comes from DeviceInfo2 when it is zero
 * or less, and the name comes from asking the wrapped provider again when it is empty. getAppId,
 * getAssetPath and getServerUrl go through AppInfoResolver with the wrapped provider instead.
 */
package platform.stats.core.report;

import strings.codec.table.StringTable;
import sdk.base.app.AppContext;
import app.shield.sdk.device.DeviceInfo2;
import sdk.plugin.core.AppInfo;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class ReflectiveInfoProvider implements AppInfo {

    public final AppInfo realProvider;
    public String appVersionName;
    public int appVersionCode;

    // Instantiates the provider class named by className and caches its version info.
    public ReflectiveInfoProvider(String className)
            throws IllegalAccessException, InstantiationException, ClassNotFoundException {

        // forName loads the class and newInstance calls its no-argument constructor; a missing
        // class or unusable constructor throws a declared exception, while a class that is not an
        // AppInfo fails the cast with ClassCastException.
        Class<?> clazz = Class.forName(className);
        realProvider = (AppInfo) clazz.newInstance();

        // Later changes in the wrapped provider are seen only while a cached value is still empty
        // or non-positive.
        appVersionName = realProvider.getVersionName();
        appVersionCode = realProvider.getVersionCode();
    }

    @Override
    public boolean isDebuggable() {
        return realProvider.isDebuggable();
    }

    @Override
    public String getPackageName() {
        return realProvider.getPackageName();
    }

    @Override
    public String getDeviceId() {
        return realProvider.getDeviceId();
    }

    @Override
    public String getAppName() {
        return realProvider.getAppName();
    }

    public String getAppId() {
        return AppInfoResolver.getAppId(realProvider);
    }

    public String getAssetPath() {
        return AppInfoResolver.getAssetPath(realProvider);
    }

    @Override
    public List<String> getTagList() {
        return realProvider.getTagList();
    }

    @Override
    public String getChannel() {
        return realProvider.getChannel();
    }

    @Override
    public String getServerUrl() {
        return AppInfoResolver.getServerUrl(realProvider);
    }

    @Override
    public int getVersionCode() {
        // Example: if the provider gave 0, the first call stores the DeviceInfo2 value and later
        // calls reuse it; if that value is also 0 or less, the lookup repeats on every call.
        if (appVersionCode <= 0) {
            appVersionCode = DeviceInfo2.getVersionCode(AppContext.getContext());
        }
        return appVersionCode;
    }

    @Override
    public String getVersionName() {
        if (TextUtils.isEmpty(appVersionName)) {
            appVersionName = realProvider.getVersionName();
        }
        // If the name is still empty after the retry, an error is logged but the empty or null
        // name is still returned.
        if (TextUtils.isEmpty(appVersionName)) {
            Log.e(
                    StringTable.get(""),
                    StringTable.get("")
            );
        }
        return appVersionName;
    }

    @Override
    public String getUserId() {
        return realProvider.getUserId();
    }

    @Override
    public String getUserName() {
        return realProvider.getUserName();
    }

    @Override
    public String getAssetId() {
        return realProvider.getAssetId();
    }

    @Override
    public String getEnvironment() {
        return realProvider.getEnvironment();
    }

    @Override
    public String toString() {
        return "";
    }
}

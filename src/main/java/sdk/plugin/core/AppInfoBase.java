/*
 * An abstract base for host apps: its final methods tie the debug flag and version values to
 * AppContext so subclasses cannot override them. Environment defaults to an empty string but can
 * be overridden, and subclasses supply the remaining AppInfo members.
 */
package sdk.plugin.core;

import sdk.base.app.AppContext;

/**
 * Application information base
 *
 */
public abstract class AppInfoBase implements sdk.plugin.core.AppInfo {

    @Override
    public final boolean isDebuggable() {
        return AppContext.isDebuggable();
    }

    @Override
    public final int getVersionCode() {
        return AppContext.getVersionCode();
    }

    @Override
    public final String getVersionName() {
        return AppContext.getVersionName();
    }

    @Override
    public String getEnvironment() {
        return "";
    }
}

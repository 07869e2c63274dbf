package platform.stats.core.report;

import sdk.plugin.core.AppInfo;

/** Derived facts of the app's stats facts class: its app id (the package), asset path and server base URL. */
final class AppInfoResolver {
    private AppInfoResolver() {
    }

    static String getAppId(AppInfo provider) {
        return provider.getPackageName();
    }

    static String getAssetPath(AppInfo provider) {
        return provider.getAssetId();
    }

    /** The server URL as a base the stats paths are appended to (ends with a slash). */
    static String getServerUrl(AppInfo provider) {
        String url = provider.getServerUrl();
        return url == null || url.isEmpty() || url.endsWith("/") ? url : url + "/";
    }
}

package sdk.analytics.client.util;

/** Prefix of the stats cache files in the app's files dir (the upload workers' folder). */
public final class CachePrefix {
    private CachePrefix() {
    }

    public static String getPrefix() {
        return "stats_";
    }
}

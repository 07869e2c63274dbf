package app.cloud.config;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import lib.sync.api.SyncConfig;
import sdk.base.app.AppContext;

/**
 * Cloud config sync: holds the sync settings and listeners the app hands over, and answers
 * config values from the files the last sync left in the app's files dir
 * ({@code files/cloud_config/<file>}, Java properties); a missing file or key gives the default.
 */
public final class SyncApi {
    public static final SyncApi INSTANCE = new SyncApi();

    private static final String DIR = "cloud_config";

    private static String[] settings = new String[0];
    private static FileUpdateListener fileListener;
    private static ConfigUpdateListener configListener;
    private static SyncConfig provider;
    private static long timeoutMillis;
    private static volatile boolean syncAllowed;
    private static final Map<String, Properties> files = new ConcurrentHashMap<>();
    /** The file each cached copy was read from, so a newer sync is read again. */
    private static final Map<String, String> stamps = new ConcurrentHashMap<>();

    private SyncApi() {
    }

    public interface FileUpdateListener {
        void onCloudFileUpdated(String fileName);
    }

    public interface ConfigUpdateListener {
        void onConfigUpdated(String domain, Map<String, String> mapData);
    }

    public static void configure(String... values) {
        settings = values.clone();
    }

    public static void setCallback(FileUpdateListener listener) {
        fileListener = listener;
    }

    public static void attach(ConfigUpdateListener listener) {
        configListener = listener;
    }

    public static void setProvider(SyncConfig config) {
        provider = config;
    }

    public static void setTimeoutMillis(long millis) {
        timeoutMillis = millis;
    }

    /** Whether a sync may reach the network (set once the user is past the splash). */
    public static void setFlag(boolean allowed) {
        syncAllowed = allowed;
    }

    public static String getPropValue(String fileName, String key, String defValue) {
        Properties properties = load(fileName);
        return properties.getProperty(key, defValue);
    }

    /** The synced copy of a cloud file, or null when no sync has delivered it yet. */
    public static InputStream openFile(String fileName) {
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        File file = new File(new File(context.getFilesDir(), DIR), fileName);
        try {
            return file.isFile() ? new FileInputStream(file) : null;
        } catch (java.io.FileNotFoundException e) {
            return null;
        }
    }

    /** The synced copy's file of a cloud config file (it may not exist yet); null before the app has a context. */
    public static File getCacheFile(String fileName) {
        Context context = AppContext.getContext();
        return context == null ? null : new File(new File(context.getFilesDir(), DIR), fileName);
    }

    /** A value of the given config file, or the default (for the host settings). */
    public static String getStringOr(String fileName, String key, String defValue) {
        return getPropValue(fileName, key, defValue);
    }

    /** A value of the app's general remote config (remote_config.prop), or the default. */
    public static String getString(String key, String defValue) {
        return getPropValue("remote_config.prop", key, defValue);
    }

    /** An int of the general remote config (remote_config.prop), or the default when absent or not a number. */
    public static int getIntByKey(String key, int defValue) {
        try {
            return Integer.parseInt(getString(key, String.valueOf(defValue)).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** An int of the given config file, or the default when absent or not a number (for JPushLoggerConfig). */
    public static int getIntOr(String fileName, String key, int defValue) {
        try {
            return Integer.parseInt(getPropValue(fileName, key, String.valueOf(defValue)).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** A long of the general remote config (remote_config.prop), or the default when absent or not a number. */
    public static long getLong(String key, long defValue) {
        try {
            return Long.parseLong(getString(key, String.valueOf(defValue)).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    private static Properties load(String fileName) {
        Context context = AppContext.getContext();
        if (context == null) {
            return new Properties();
        }
        File file = new File(new File(context.getFilesDir(), DIR), fileName);
        String stamp = file.getAbsolutePath() + "@" + file.lastModified() + "#" + file.length();
        Properties cached = files.get(fileName);
        if (cached != null && stamp.equals(stamps.get(fileName))) {
            return cached;
        }
        Properties properties = new Properties();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (Exception ignored) {
            }
        }
        files.put(fileName, properties);
        stamps.put(fileName, stamp);
        return properties;
    }
}

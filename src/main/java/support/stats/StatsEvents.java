/*
 * Each method builds one Bundle from its arguments under fixed snake_case keys and returns it for
 * the caller to send; nothing here sends or keeps state. Strings, longs, ints and a boolean go in
 * under their own Bundle types, so readers must use the matching getters.
 */
package support.stats;

import android.os.Bundle;

import app.update.entry.UpdateEntry;

/** Parameter bundles of the update/download stats events (sent with platform EventReporter.reportCodeWithBundle). */
public final class StatsEvents {
    private StatsEvents() {
    }

    /**
     * old_version and new_version are stored as longs, unlike the int version of the start event.
     */
    public static Bundle upgradeEvent(String from, String versionName, String installer, long oldVersion, long newVersion, String packageName) {
        Bundle b = new Bundle();
        b.putString("from", from);
        b.putString("version_name", versionName);
        b.putString("installer", installer);
        b.putLong("old_version", oldVersion);
        b.putLong("new_version", newVersion);
        b.putString("package", packageName);
        return b;
    }

    /**
     * The counts and code go in as ints, delay as a long and has_self as a boolean, all as given,
     * with no range check.
     */
    public static Bundle downloadEvent(String requestId, int packageCount, long delay, int downloadCount, boolean hasSelf, int code) {
        Bundle b = new Bundle();
        b.putString("request_id", requestId);
        b.putInt("package_count", packageCount);
        b.putLong("delay", delay);
        b.putInt("download_count", downloadCount);
        b.putBoolean("has_self", hasSelf);
        b.putInt("code", code);
        return b;
    }

    /**
     * Reads entry.info.id and entry.downloadId, so both entry and its info must be non-null.
     */
    public static Bundle expiredEvent(UpdateEntry entry) {
        Bundle b = new Bundle();
        b.putString("package", entry.info.id);
        b.putLong("download_id", entry.downloadId);
        return b;
    }

    /**
     * success is an int flag, not a boolean, and reason is stored as given, null included.
     */
    public static Bundle buildResultEvent(long downloadId, String network, String requestId, String url, int success, String reason) {
        Bundle b = new Bundle();
        b.putLong("download_id", downloadId);
        b.putString("network", network);
        b.putString("request_id", requestId);
        b.putString("url", url);
        b.putInt("success", success);
        b.putString("reason", reason);
        return b;
    }

    /**
     * download_id, network and request_id use the same keys as the result event, so a download's
     * start and result carry matching fields.
     */
    public static Bundle buildStartEvent(long downloadId, String network, String requestId, String path, int version, String packageName, String url) {
        Bundle b = new Bundle();
        b.putLong("download_id", downloadId);
        b.putString("network", network);
        b.putString("request_id", requestId);
        b.putString("path", path);
        b.putInt("version", version);
        b.putString("package", packageName);
        b.putString("url", url);
        return b;
    }
}

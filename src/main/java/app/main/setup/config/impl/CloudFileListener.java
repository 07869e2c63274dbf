/*
 * Receives SyncApi callbacks about cloud files and config maps, plus a ResultListener result that
 * is ignored. A file update first refreshes SyncManager's enabled state when the name matches the
 * sync settings file, then tells ConfigCache and logs the name; a null name returns before any of
 * that. Config updates walk each map entry, and an exception in one entry is caught so the loop
 * goes on to the next.
 */
package app.main.setup.config.impl;

import app.main.cloud.ConfigCache;
import app.main.cloud.SyncSettings;
import app.main.sync.manager.SyncManager;
import app.cloud.config.SyncApi;
import sdk.base.app.AppContext;
import sdk.push.identifier.ResultListener;
import lib.update.core.log.UpdateLogger;

import android.text.TextUtils;

import java.util.Map;

public class CloudFileListener implements
        SyncApi.FileUpdateListener, SyncApi.ConfigUpdateListener, ResultListener {

    @Override
    public void onCloudFileUpdated(String fileName) {
        if (fileName == null) {
            return;
        }
        // This is a substring match, so any name containing the sync settings file name updates
        // SyncManager.
        if (fileName.contains(SyncSettings.getFileName())) {
            SyncManager.setEnabled(SyncSettings.isEnabled());
        }
        // Runs for every non-null name, matched or not, so the cache sees all file updates.
        ConfigCache.INSTANCE.onFileUpdated(fileName);
        UpdateLogger.logMessage(fileName);
    }


    @Override
    public void onResult(boolean result) {
    }


    @Override
    public void onConfigUpdated(String domain, Map<String, String> mapData) {
        if (mapData != null && !mapData.isEmpty()) {
            for (Map.Entry<String, String> entry : mapData.entrySet()) {
                try {
                    // only keys of the "main" domain are checked, and only in the main process
                    if (AppContext.isMainProcess()) {
                        // A null domain throws here, and the catch below absorbs it for that
                        // entry.
                        if (domain.equalsIgnoreCase("main")) {
                            if (!TextUtils.isEmpty(entry.getKey())) {
                                TextUtils.equals(entry.getKey(), "ZGpEn2H");
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}

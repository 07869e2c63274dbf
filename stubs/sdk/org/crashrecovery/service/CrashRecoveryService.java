// Stands in for the crash SDK's report service org.crashrecovery.service.CrashRecoveryService (not on
// Maven Central). The real one runs in its own process, stores the report it is handed and sends it;
// here it stores the report (CrashReports.writeReport) as "<report tag>_<millis>.zip" in the crash
// folder, where app.backup.ReportSender picks it up, and removes the report's working files. When the
// zip cannot be built, the report's settings snapshot is stored instead.
package org.crashrecovery.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;

import app.backup.CacheBackup;
import app.backup.CrashDirs;
import app.backup.CrashReports;
import app.config.CrashInfo;
import app.util.CrashUtils;

public class CrashRecoveryService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        store(this, intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Writes the report the intent carries; returns the stored file, or null if it carries none. */
    public static File store(Context context, Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return null;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof CrashInfo && ((CrashInfo) value).report != null) {
                CrashInfo info = (CrashInfo) value;
                File out = new File(CrashDirs.getCrashDir(context), info.reportTag + "_" + System.currentTimeMillis() + ".zip");
                CrashReports.writeReport(context, info.report, out);
                if (!out.exists()) {
                    // The zip could not be built (its entry names are hidden strings that collide when
                    // undecoded): keep the report's settings snapshot, as CrashHandler.saveReport does.
                    try {
                        CrashUtils.writeFile(((CacheBackup.SettingsBuffer) info.report.getMemoryStore()).serialize(), out);
                    } catch (IOException ignored) {
                    }
                }
                info.report.clearCache();
                info.report.storageFile.delete();
                return out;
            }
        }
        return null;
    }
}

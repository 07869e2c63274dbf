/*
 * Turns a loaded crash report into its processed form by picking a handler for the report's
 * FileKind. One instance is created by init and fetched by getInstance. It holds the context plus
 * one ExtraInfoCollector and one LogFileAttacher, which every handler it builds shares. Handlers
 * are built on the first report of each kind and then cached.
 */
package sdk.internal.monitor.crash.runtime.assembly;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.backup.CacheBackup;
import app.util.CrashUtils.FileKind;
import report.sdk.crash.collect.ExtraInfoCollector;
import sdk.crash.report.collectors.LogFileAttacher;

import java.util.HashMap;
import java.util.Map;

public class CrashContextAssembly {
    @SuppressLint("StaticFieldLeak")
    public static volatile CrashContextAssembly instance;
    public Context context;
    public LogFileAttacher fileStore;
    public ExtraInfoCollector contextInfo;
    public Map<FileKind, CrashType> handlers = new HashMap<>();

    public CrashContextAssembly(@NonNull Context context) {
        this.context = context;
        contextInfo = new ExtraInfoCollector(this.context);
        fileStore = new LogFileAttacher();
    }

    public static CrashContextAssembly getInstance() {
        if (instance == null) {
            // init must run before any use, because getInstance throws instead of creating the
            // instance.
            throw new IllegalArgumentException("CrashContextAssembly not init");
        }

        return instance;
    }

    public static void init(Context context) {
        // A second init call keeps the first instance and ignores the new context.
        if (instance == null) {
            instance = new CrashContextAssembly(context);
        }
    }

    public CacheBackup processCrash(FileKind crashType, CacheBackup loadedCrashReport) {
        // A null kind passes the report through untouched. The check also keeps the switch in
        // getHandler from receiving null.
        if (crashType == null) {
            return loadedCrashReport;
        }

        CrashType handler = getHandler(crashType);
        if(handler != null){
            return handler.handle(loadedCrashReport);
        }
        // Kinds with no handler, meaning any FileKind other than CRASH, ANR and CUSTOM, return the
        // report unchanged.
        return loadedCrashReport;
    }

    @Nullable
    private CrashType getHandler(FileKind crashType) {
        CrashType handler = handlers.get(crashType);

        if (handler != null) {
            return handler;
        }

        switch (crashType) {
            case CRASH:
                handler = new JavaCrashHandler(context, contextInfo, fileStore);
                break;
            case ANR:
                handler = new AnrCrashHandler(context, contextInfo, fileStore);
                break;
            case CUSTOM:
                handler = new CustomJavaCrashHandler(context, contextInfo, fileStore);
                break;
            default:
                break;
        }

        // Only built handlers are cached, so an unsupported kind runs the switch again on every
        // call and keeps yielding null.
        if (handler != null) {
            handlers.put(crashType, handler);
        }

        return handler;

    }

}

package sdk.internal.monitor.crash.runtime.assembly;

import android.content.Context;

import app.util.CrashUtils.FileKind;
import report.sdk.crash.collect.ExtraInfoCollector;
import sdk.crash.report.collectors.LogFileAttacher;

/** Handles the report of an ANR (the main thread not answering). */
public class AnrCrashHandler extends CrashType {
    public AnrCrashHandler(Context context, ExtraInfoCollector contextInfo, LogFileAttacher fileStore) {
        super(context, contextInfo, fileStore, FileKind.ANR);
    }
}

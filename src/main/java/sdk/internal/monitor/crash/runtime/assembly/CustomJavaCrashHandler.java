/*
 * Crash handler for custom Java reports. It runs the shared CrashType steps unchanged, so the
 * report tag is built from the CUSTOM file kind.
 */
package sdk.internal.monitor.crash.runtime.assembly;

import android.content.Context;

import app.util.CrashUtils.FileKind;
import report.sdk.crash.collect.ExtraInfoCollector;
import sdk.crash.report.collectors.LogFileAttacher;

/** Handles the report of a custom Java report. */
public class CustomJavaCrashHandler extends CrashType {
    public CustomJavaCrashHandler(Context context, ExtraInfoCollector contextInfo, LogFileAttacher fileStore) {
        super(context, contextInfo, fileStore, FileKind.CUSTOM);
    }
}

package sdk.internal.monitor.crash.runtime.assembly;

import android.content.Context;

import app.backup.CacheBackup;
import app.util.CrashUtils;
import app.util.CrashUtils.FileKind;
import report.sdk.crash.collect.ExtraInfoCollector;
import sdk.crash.report.collectors.LogFileAttacher;

/**
 * The handler of one crash category: fills a loaded report with the shared context facts (device
 * and version) and the report's log files, and files it under its category's report tag.
 */
public abstract class CrashType {
    public final Context context;
    public final ExtraInfoCollector contextInfo;
    public final LogFileAttacher fileStore;
    public final FileKind kind;

    protected CrashType(Context context, ExtraInfoCollector contextInfo, LogFileAttacher fileStore, FileKind kind) {
        this.context = context;
        this.contextInfo = contextInfo;
        this.fileStore = fileStore;
        this.kind = kind;
    }

    public CacheBackup handle(CacheBackup report) {
        contextInfo.collectData(report, null, report.error);
        fileStore.collectData(report, null, report.error);
        report.getMemoryStore().putSetting("report_tag", CrashUtils.buildReportTag(context.getPackageName(), kind));
        return report;
    }
}

/*
 * Turns stored report files into ReportPayload objects one at a time. For each file, the text is
 * read and wrapped in a Throwable whose printStackTrace writes that text. The Throwable is passed
 * through four collectors into a fresh CacheBackup, and the backup then builds the payload. The
 * current file is recorded before building, so CrashFileReportInfo can derive the start time from
 * its name. remove deletes that recorded file, so next must be called before remove.
 */
package app.backup;

import android.content.Context;

import java.io.File;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import app.config.CrashInfo;
import app.util.FileHelper;
import strings.codec.table.StringTable;

public class CrashFileIterator implements Iterator<ReportPayload> {

    public final List<File> reports;
    public final Context context;
    public final CrashInfo crashInfo;
    public Iterator<File> iterator;
    public File currentFile;

    public sdk.crash.report.collectors.CrashReporter primaryReporter;
    public report.sdk.crash.collect.ExtraInfoCollector tertiaryReporter;
    public sdk.crash.report.collectors.LogFileAttacher secondaryReporter;
    public sdk.crash.report.collectors.CommandOutputCollector fallbackReporter;

    public CrashFileIterator(List<File> reports, Context context, CrashInfo crashInfo) {
        this.reports = reports;
        this.context = context;
        this.crashInfo = crashInfo;
        this.iterator = reports.iterator();
        this.primaryReporter = new sdk.crash.report.collectors.CrashReporter(context, new CrashFileReportInfo(this));
        this.secondaryReporter = new sdk.crash.report.collectors.LogFileAttacher();
        this.tertiaryReporter = new report.sdk.crash.collect.ExtraInfoCollector(context);
        this.fallbackReporter = new sdk.crash.report.collectors.CommandOutputCollector();
    }

    /**
     * Static accessor that CrashFileReportInfo uses to read the file being processed.
     */
    public static File getCurrentFile(CrashFileIterator fileIterator) {
        return fileIterator.currentFile;
    }

    public ReportPayload nextReport() {
        // currentFile is set before buildReport because primaryReporter reads it through
        // CrashFileReportInfo while collecting.
        currentFile = iterator.next();
        return buildReport(currentFile);
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public ReportPayload next() {
        return nextReport();
    }

    /**
     * Returns null for an empty or unreadable file, or when building the payload throws. Callers
     * of next must therefore handle null.
     */
    public final ReportPayload buildReport(File file) {
        String text = FileHelper.readText(file);
        if (text == null || text.length() == 0) {
            return null;
        }
        // Each call creates a new session directory and a new report file path through CrashDirs.
        CacheBackup backup = ReportFactory.create(context, null);
        // Carries the stored report text as its stack trace
        Throwable crashException = new Throwable() {
            @Override
            public void printStackTrace(PrintWriter s) {
                s.write(text);
                s.write(StringTable.get(""));
            }
        };
        // Each collector runs in its own try block, so one failing collector does not stop the
        // rest.
        try {
            primaryReporter.collectData(backup, null, crashException);
        } catch (Throwable ignored) {
        }
        try {
            secondaryReporter.collectData(backup, null, crashException);
        } catch (Throwable ignored) {
        }
        try {
            tertiaryReporter.collectData(backup, null, crashException);
        } catch (Throwable ignored) {
        }
        try {
            fallbackReporter.collectData(backup, null, crashException);
        } catch (Throwable ignored) {
        }
        try {
            return backup.buildPayload(context);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public void remove() {
        // The result of delete is ignored. Calling this before next throws NullPointerException,
        // because currentFile is still null.
        currentFile.delete();
    }
}

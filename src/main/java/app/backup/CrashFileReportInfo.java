/*
 * Supplies report metadata to the crash reporter: app, session and channel IDs from the iterator's
 * CrashInfo, and a start time taken from the name of the file currently being iterated.
 */
package app.backup;

import strings.codec.table.StringTable;

public class CrashFileReportInfo implements sdk.crash.report.collectors.CrashReporter.ReportInfo {

    public final CrashFileIterator fileIterator;

    public CrashFileReportInfo(CrashFileIterator iterator) {
        this.fileIterator = iterator;
    }

    @Override
    public String getAppId() {
        return fileIterator.crashInfo.appId;
    }

    @Override
    public String getStartTime() {
        String name = CrashFileIterator.getCurrentFile(fileIterator).getName();
        int dotIndex = name.lastIndexOf(StringTable.get("Tw=="));
        // Drops the text from the last separator onward. A separator at index 0, or no separator
        // at all, leaves the name whole.
        if (dotIndex > 0) {
            name = name.substring(0, dotIndex);
        }
        return name;
    }

    @Override
    public String getSessionId() {
        return fileIterator.crashInfo.sessionId;
    }

    @Override
    public String getChannelId() {
        return fileIterator.crashInfo.channelId;
    }
}

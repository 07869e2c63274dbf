/*
 * Crash plugin that fills a report's memory store. It adds the throwable's full stack trace as
 * entry text, and as settings the exception text, the package name and the four identity values
 * from the ReportInfo given at construction. It also adds the crashing thread's name when one is
 * passed. Apart from the context and info it holds no state, so one instance can serve every
 * report.
 */
package sdk.crash.report.collectors;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.backup.CacheBackup;
import sdk.crash.api.CrashPlugin;

/** Puts the stack trace and the app's identity (app id, start time, session, channel) in a report. */
public class CrashReporter extends CrashPlugin {
    /** The identity values of the report being built. */
    public interface ReportInfo {
        String getAppId();

        String getStartTime();

        String getSessionId();

        String getChannelId();
    }

    public final Context context;
    public final ReportInfo info;

    public CrashReporter(Context context, ReportInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void collectData(CacheBackup report, Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        // printStackTrace writes the whole trace, causes included, into the StringWriter, which is
        // then stored as one text entry.
        throwable.printStackTrace(new PrintWriter(trace));
        report.getMemoryStore().putEntryText("stacktrace", trace.toString());
        report.getMemoryStore().putSetting("exception", throwable.toString());
        report.getMemoryStore().putSetting("package", context.getPackageName());
        report.getMemoryStore().putSetting("app_id", info.getAppId());
        report.getMemoryStore().putSetting("start_time", info.getStartTime());
        report.getMemoryStore().putSetting("session_id", info.getSessionId());
        report.getMemoryStore().putSetting("channel_id", info.getChannelId());
        // A null thread leaves the "thread" key out of the report.
        if (thread != null) {
            report.getMemoryStore().putSetting("thread", thread.getName());
        }
    }
}

package lib.crash.core;

/** What a crash handler is told about the crash: the config it runs under and when it happened. */
public final class CrashContext {
    public final CrashReportConfig config;
    public final long time;

    public CrashContext(CrashReportConfig config, long time) {
        this.config = config;
        this.time = time;
    }
}

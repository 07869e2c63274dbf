package lib.crash.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Crash reporting settings of the app, and the handlers a crash goes through in order. */
public abstract class CrashReportConfig {
    public final Context context;
    public final String appName;
    public final String version;
    public final int type;
    public final boolean enabled;
    final List<CrashInterceptor> handlers = new ArrayList<>();

    public CrashReportConfig(Context context, String appName, String version, int type, boolean enabled) {
        this.context = context;
        this.appName = appName;
        this.version = version;
        this.type = type;
        this.enabled = enabled;
    }

    public abstract String getServerUrl();

    public abstract String getChannelId();

    public abstract String getDeviceId();

    public void addHandler(CrashInterceptor handler) {
        handlers.add(handler);
    }
}

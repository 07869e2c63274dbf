package lib.crash.core;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.util.CrashUtils;
import app.util.IoUtils;
import sdk.crash.api.CrashPlugin;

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

    // The config as app.backup.CrashHandler reads it (the role of app.config.CrashConfig).

    public Context getApplication() {
        return context;
    }

    public String getProcessName() {
        return CrashUtils.getProcessName();
    }

    public String getAppId() {
        return appName;
    }

    public String getAppPackageName() {
        return context.getPackageName();
    }

    public String getVersionName() {
        return version;
    }

    public int getVersionCode() {
        return IoUtils.getVersionCode(context);
    }

    public boolean isEventLoggingEnabled() {
        return enabled;
    }

    /** Reports go straight to the report service, not through an upload screen. */
    public boolean isUploadUiEnabled() {
        return false;
    }

    public boolean isHandlerWrapEnabled() {
        return false;
    }

    /** The log tag of a wrapped handler (app.patch.PatchLogger). */
    public String getWrapperSettings() {
        return appName;
    }

    public static Bundle getCustomData(CrashReportConfig config) {
        Bundle data = new Bundle();
        data.putString("channel", config.getChannelId());
        data.putString("device_id", config.getDeviceId());
        return data;
    }

    public static String getCustomTags(CrashReportConfig config) {
        return config.getProcessName();
    }

    /**
     * The report's collectors (stack and identity, log files, device facts, a command's output,
     * the activity trail), then the handlers in order, each as a plugin: CONSUME takes the crash
     * over (HANDLED), and each handler hears of a crash it let pass while the report is collected.
     */
    public List<CrashPlugin> getPlugins() {
        List<CrashPlugin> plugins = new ArrayList<>();
        plugins.add(new sdk.crash.report.collectors.CrashReporter(context, new sdk.crash.report.collectors.CrashReporter.ReportInfo() {
            public String getAppId() {
                return CrashReportConfig.this.getAppId();
            }

            public String getStartTime() {
                return String.valueOf(app.backup.CrashHandler.startTime);
            }

            public String getSessionId() {
                return String.valueOf(sdk.base.app.AppContext.getSessionId());
            }

            public String getChannelId() {
                return CrashReportConfig.this.getChannelId();
            }
        }));
        plugins.add(new sdk.crash.report.collectors.LogFileAttacher());
        plugins.add(new report.sdk.crash.collect.ExtraInfoCollector(context));
        plugins.add(new sdk.crash.report.collectors.CommandOutputCollector());
        plugins.add(new sdk.crash.report.collectors.ActivityTracker((Application) context.getApplicationContext()));
        for (CrashInterceptor handler : handlers) {
            sdk.crash.report.collectors.DelegatingCrashCallback callback = new sdk.crash.report.collectors.DelegatingCrashCallback();
            callback.crashStage = handler;
            callback.config = this;
            plugins.add(callback);
        }
        return plugins;
    }
}

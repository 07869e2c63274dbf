/*
 * Sets up the crash SDK for the application. A CrashReportConfig is built with the app name and
 * fixed version values, and its overrides read the server address, channel and device id at call
 * time. Two handlers are then added, and CrashSdk.init starts reporting. The first handler reports
 * matching crashes itself and returns CONSUME; for anything else it returns CONTINUE.
 */
package app.main.setup.config.impl;

import android.app.Application;
import android.os.Looper;

import app.main.setup.crash.AppCrashHandler;
import lib.crash.core.CrashContext;
import lib.crash.core.CrashInterceptor;
import lib.crash.core.CrashReportConfig;
import lib.crash.core.CrashSdk;
import sdk.base.app.AppContext;
import app.cloud.config.SyncApi;

import com.qq.e.R;

public class CrashReporter {
    public static String getCrashUrl() {
        // The crash address comes from the crash_url entry of base_host.prop, with the built-in
        // constant as the fallback argument.
        return SyncApi.getPropValue("base_host.prop", "crash_url", "https://crash.backend.example/xspv.php");
    }

    public static void initCrashReporter(Application application) {
        CrashReportConfig config = new CrashReportConfig(application, application.getString(R.string.app_name), "1.0.0.101.1005", 1, true) {
            @Override
            public String getServerUrl() {
                return getCrashUrl();
            }

            @Override
            public String getChannelId() {
                return AppContext.getChannel();
            }

            @Override
            public String getDeviceId() {
                return AppContext.getDeviceId();
            }
        };
        // Registered first, ahead of AppCrashHandler.
        config.addHandler(new CrashInterceptor() {
            // known Google Mobile Services crashes off the main thread are reported and swallowed
            @Override
            public CrashInterceptor.Action
            intercept(Thread t, Throwable e) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    String msg = e.getMessage();
                    if (msg != null) {
                        if (msg.contains("Results have already been set") || msg.contains("Attempt to invoke interface method 'void com.google.android.gms.ads.internal.webview.i.d()' on a null object reference")) {
                            StackTraceElement[] stackTraces = t.getStackTrace();
                            // Only the top frame of the crashing thread's own stack is checked,
                            // not the throwable's, and a thread with an empty stack trace is never
                            // consumed.
                            if (stackTraces.length > 0 && stackTraces[0].toString().contains("com.google.android.gms")) {
                                reportCrash(e);
                                return CrashInterceptor.Action.CONSUME;
                            }
                        }
                    }
                }
                return CrashInterceptor.Action.CONTINUE;
            }

            @Override
            public void onCrash(CrashContext crashContext, Thread t, Throwable e) {
            }

            public final void reportCrash(Throwable throwable) {
                CrashSdk.reportException(throwable);
            }
        });

        // Both handlers are added before CrashSdk.init receives the config.
        config.addHandler(new AppCrashHandler());
        CrashSdk.init(application, config);
    }
}

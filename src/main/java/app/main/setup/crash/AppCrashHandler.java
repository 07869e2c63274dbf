package app.main.setup.crash;

import android.util.Log;

import lib.crash.core.CrashContext;
import lib.crash.core.CrashInterceptor;

/** The app's last crash handler: logs the crash and lets it go on. */
public final class AppCrashHandler implements CrashInterceptor {
    @Override
    public Action intercept(Thread t, Throwable e) {
        return Action.CONTINUE;
    }

    @Override
    public void onCrash(CrashContext crashContext, Thread t, Throwable e) {
        Log.e("AppCrashHandler", "crash in " + t.getName(), e);
    }
}

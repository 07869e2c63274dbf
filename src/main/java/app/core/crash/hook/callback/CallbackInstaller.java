package app.core.crash.hook.callback;

import android.os.Handler;

import java.lang.reflect.Field;

/** Sets a handler's callback (Handler.mCallback), which sees each message before the handler. */
public final class CallbackInstaller {
    private CallbackInstaller() {
    }

    public static boolean install(Handler handler, Handler.Callback callback) {
        try {
            Field field = Handler.class.getDeclaredField("mCallback");
            field.setAccessible(true);
            field.set(handler, callback);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}

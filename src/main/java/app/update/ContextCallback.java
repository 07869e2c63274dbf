package app.update;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A callback that keeps its context weakly and runs only while that context is still usable; it
 * runs on the main thread, whichever thread calls it.
 */
public abstract class ContextCallback<T> {
    private final WeakReference<Context> context;

    public ContextCallback(Context context) {
        this.context = new WeakReference<>(context);
    }

    public abstract void handle(Context context, T value);

    public boolean isContextValid() {
        Context c = context.get();
        return c != null && !(c instanceof Activity && ((Activity) c).isFinishing());
    }

    public void call(T value) {
        if (isContextValid()) {
            callWith(context.get(), value);
        }
    }

    public void callWith(Context other, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handle(other, value);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> handle(other, value));
        }
    }
}

package app.update;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/** A callback that keeps its context weakly and runs only while that context is still usable. */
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
            handle(context.get(), value);
        }
    }

    public void callWith(Context other, T value) {
        handle(other, value);
    }
}

package support.util;

import android.content.Context;

import java.lang.ref.WeakReference;

import bolts.Continuation;
import bolts.Task;

/** A step run after a task with a context held weakly; skipped when the context is gone. */
public abstract class ContextTask implements Continuation<Void, Void> {
    private final WeakReference<Context> context;

    public ContextTask(Context context) {
        this.context = new WeakReference<>(context);
    }

    public abstract void run(Context context);

    @Override
    public Void then(Task<Void> task) {
        Context c = context.get();
        if (c != null) {
            run(c);
        }
        return null;
    }
}

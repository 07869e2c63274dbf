package app.update;

import android.content.Context;

/** Clears what an expired update download left behind; the app hands one to the update manager in its UpdateInfo. */
public interface CacheCleaner {
    void clear(Context context);
}

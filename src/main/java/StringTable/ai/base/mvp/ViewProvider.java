package StringTable.ai.base.mvp;

import android.content.Context;

/** A screen a presenter talks to; null context once the screen is gone. */
public interface ViewProvider {
    Context getContext();
}

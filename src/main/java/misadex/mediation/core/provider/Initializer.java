/*
 * Initialization contract taking an Android Context and an optional, possibly null, Callback that
 * reports success or failure.
 */
package misadex.mediation.core.provider;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Initializer {

    interface Callback {
        void onFailure();

        void onSuccess();
    }

    void initialize(@NonNull Context context, @Nullable Callback callback);
}

/*
 * Contract for modules that, on the main thread, report their initialization thread mode and
 * receive a NetworkRegistry.
 */
package misadex.mediation.core.network;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;

public interface NetworkModule {
    @MainThread
    @NonNull
    Adapter.ThreadMode initializeThread();

    @MainThread
    void registerWith(@NonNull NetworkRegistry networkRegistry);
}

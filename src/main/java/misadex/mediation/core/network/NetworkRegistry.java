/*
 * Collects network adapter classes passed to register into a set, which drops duplicate classes;
 * callers read the public networks field directly.
 */
package misadex.mediation.core.network;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Sets;

import java.util.Objects;
import java.util.Set;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public final class NetworkRegistry {
    @Nullable
    public Set<Class<? extends BaseCustomNetWork<?, ?>>> networks;

    @NonNull
    public static NetworkRegistry create() {
        return new NetworkRegistry();
    }

    @MainThread
    public final void register(@NonNull Class<? extends BaseCustomNetWork<?, ?>> cls) {
        Objects.requireNonNull(cls);
        // Stays null until the first register call, so readers must treat null as an empty
        // registry.
        if (this.networks == null) {
            this.networks = Sets.newHashSet();
        }
        this.networks.add(cls);
    }
}

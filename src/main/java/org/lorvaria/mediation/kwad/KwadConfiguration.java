package org.lorvaria.mediation.kwad;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The Kuaishou app key the host app configures. Until the app sets {@link #instance}, no key is
 * configured and the initializer reports a failure.
 */
@Keep
public abstract class KwadConfiguration {
    @Nullable
    public static volatile KwadConfiguration instance;

    @NonNull
    public abstract String getAppKey();

    @NonNull
    public static KwadConfiguration getInstance() {
        KwadConfiguration current = instance;
        if (current == null) {
            return new KwadConfiguration() {
                @NonNull
                @Override
                public String getAppKey() {
                    return "";
                }
            };
        }
        return current;
    }
}

package sdk.client.core.config;

import androidx.annotation.Nullable;

import com.google.common.base.Optional;

/** A picture of an ad, named by the identifier the strategy request report carries. */
public class AdImageInfo {
    @Nullable
    public String identifier;

    public Optional<String> getIdentifier() {
        return Optional.fromNullable(identifier);
    }
}

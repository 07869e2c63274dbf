package app.core.common.parsing;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.primitives.Ints;

/** Reads a range bound written as a decimal integer key; absent when it is not one. */
public final class RangeKeyParser {
    private RangeKeyParser() {
    }

    @NonNull
    public static Optional<Integer> parse(String key) {
        return Optional.fromNullable(key == null ? null : Ints.tryParse(key.trim()));
    }
}

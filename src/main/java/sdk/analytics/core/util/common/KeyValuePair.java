package sdk.analytics.core.util.common;

import androidx.annotation.NonNull;

import strings.codec.table.StringTable;

/**
 * Holds two mutable, non-null strings as a pair.
 */
public class KeyValuePair {

    @NonNull
    public String first;

    @NonNull
    public String second;

    public KeyValuePair(@NonNull String first, @NonNull String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        // Prints second before first, each in single quotes, and closes with a brace.
        return StringTable.decode("") + second + '\''
               + StringTable.decode("") + first + '\'' + '}';
    }

    /**
     * Sets first and second just as the two-argument constructor does.
     */
    public KeyValuePair(@NonNull String first, @NonNull String second, String third, String fourth) {
        this.first = first;
        this.second = second;
    }

}

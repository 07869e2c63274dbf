/*
 * a plain value that pairs a name with an integer count, with getters for both and a string form
 * built by Guava.
 */
package sdk.core.engine.report;

import strings.codec.table.StringTable;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.MoreObjects;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class NamedCount {
    public @NonNull
    final String name;

    public @NonNull
    final Integer count;

    public NamedCount(@NonNull String name, @NonNull Integer count) {
        this.name = name;
        this.count = count;
    }

    public @NonNull
    Integer getCount() {
        return count;
    }

    public @NonNull
    String getName() {
        return name;
    }

    /**
     * prints in Guava's helper format as NamedCount{label=name, label=count}, with both labels
     * decoded from the string table.
     */
    @Override
    public @NonNull
    String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
        helper.add(StringTable.decode(""), this.name);
        helper.add(StringTable.decode(""), this.count);
        return helper.toString();
    }
}

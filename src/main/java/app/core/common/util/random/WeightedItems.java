/*
 * holds items that share one weight and turns them into the item-weight pairs that WeightedRandom
 * takes.
 */
package app.core.common.util.random;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

import com.google.common.collect.Lists;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class WeightedItems<T> {
    @NonNull
    public final List<T> items;

    public WeightedItems(@NonNull List<T> items) {
        this.items = items;
    }

    @NonNull
    @SafeVarargs
    public static <T> WeightedItems<T> of(@NonNull T... items) {
        return new WeightedItems<>(Lists.newArrayList(items));
    }

    /**
     * returns a lazy view, so each read divides the weight by the current item count; for example,
     * 0.6 over 3 items gives 0.2 each.
     */
    public List<Pair<T, Double>> toPairs(final Double weight) {
        return Lists.transform(
                items,
                item -> new Pair<>(item, weight / items.size()));
    }
}

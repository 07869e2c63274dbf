package app.core.common.util.random;

import strings.codec.table.StringTable;

import kotlin.collections.CollectionsKt;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

/**
 * a util to help to pick a item using random number.
 * each item in the pool will have its weight.
 * it will pick a random value from 0 to 1. using the CDF
 * of item weight, we are able to mapping it to certain item.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class WeightedRandom<T> {
    @NonNull
    public final List<T> items;

    @NonNull
    public final List<Pair<T, Double>> pairs;

    @NonNull
    public final List<Double> weights;
    @NonNull
    public Double totalWeight = 0.0;

    @NonNull
    public final NavigableMap<Double, T> weightMap = new TreeMap<>();

    @SafeVarargs
    public WeightedRandom(@NonNull List<Pair<T, Double>>... weightedItems) {
        pairs = merge(weightedItems);
        items = Lists.transform(pairs, pair -> pair.first);
        weights = Lists.transform(pairs, pair -> pair.second);
        build();
    }

    @SafeVarargs
    public static <T> List<Pair<T, Double>> merge(@NonNull List<Pair<T, Double>>... weightedItems) {
        List<Pair<T, Double>> pairs = Lists.newArrayList();
        for (List<Pair<T, Double>> items : weightedItems) {
            pairs.addAll(items);
        }
        return pairs;
    }

    @NonNull
    public T next(@NonNull T defVal) {
        Random random = new Random();
        Double value = random.nextDouble() * totalWeight;
        Map.Entry<Double, T> higherPair = weightMap.ceilingEntry(value);
        return higherPair != null ? higherPair.getValue() : defVal;
    }

    public final void build() {
        Preconditions.checkState(
                Math.abs(CollectionsKt.sumOfDouble(weights) - 1) < 1e-9,
                StringTable.decode(""));
        // accumulate weights into a CDF keyed by running total; a zero weight keeps the earlier item at that total
        CollectionsKt.withIndex(weights).forEach(indexed -> {
            totalWeight += indexed.getValue();
            weightMap.putIfAbsent(
                    totalWeight,
                    items.get(indexed.getIndex()));
        });
    }
}

/*
 * Keeps three static sets of activity classes: splash, native and interstitial subclasses.
 * registerWith sorts each given class into the first base type it is assignable to. The static
 * initializer first runs the registration hook and then sends one event holding the string form of
 * all three sets. Each getter returns a randomly chosen member of its set, or absent when the set
 * is empty.
 */
package org.lorvaria.mediation.alias;

import strings.codec.table.StringTable;

import sdk.core.internal.stats.EventParams;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import java.util.Random;
import java.util.Set;

import org.galmera.mediation.activity.InlandInterActivity;
import org.galmera.mediation.activity.InlandNatActivity;
import org.galmera.mediation.activity.InlandSplActivity;

/**
 * Collects the registered subclasses of the inland splash, native and interstitial activities.
 */
@Keep
@SuppressWarnings("NullAway")
public final class AliasActivityCollector {

    public static final String TAG = StringTable.lookup("");

    /**
     * Each set is sized for one expected entry and, as a hash set, stores a class registered twice
     * only once.
     */
    @NonNull
    public static final Set<Class<? extends InlandSplActivity>> subClassesOfInlandSplActivity =
            Sets.newHashSetWithExpectedSize(1);

    @NonNull
    public static final Set<Class<? extends InlandNatActivity>> subClassesOfInlandNatActivity =
            Sets.newHashSetWithExpectedSize(1);

    @NonNull
    public static final Set<Class<? extends InlandInterActivity>> subClassesOfInlandInterActivity =
            Sets.newHashSetWithExpectedSize(1);

    static {
        // The hook runs before the event is built, so the event reports whatever the hook
        // registered.
        initializeAliasActivities();
        EventParams params = new EventParams();
        params.setTag(StringTable.lookup(""));
        params.setTarget(StringTable.lookup(""));
        params.setIdentifier(Iterables.toString(subClassesOfInlandSplActivity));
        params.setCategory(Iterables.toString(subClassesOfInlandNatActivity));
        params.setSender(Iterables.toString(subClassesOfInlandInterActivity));
        params.build().send();

    }

    /**
     * Empty here; kept so that alias activities can be registered through {@link #registerWith(Class)}.
     */
    @Keep
    public static void initializeAliasActivities() {}

    @Keep
    public static void registerWith(@NonNull Class<?> activity) {
        // The checks run in order: splash, then native, then interstitial. A class assignable to
        // more than one base lands only in the first match. isAssignableFrom is also true for a
        // base class itself.
        if (InlandSplActivity.class.isAssignableFrom(activity)) {
            //noinspection unchecked,NullAway
            subClassesOfInlandSplActivity.add((Class<? extends InlandSplActivity>) activity);
        } else if (InlandNatActivity.class.isAssignableFrom(activity)) {
            //noinspection unchecked,NullAway
            subClassesOfInlandNatActivity.add((Class<? extends InlandNatActivity>) activity);
        } else if (InlandInterActivity.class.isAssignableFrom(activity)) {
            //noinspection unchecked,NullAway
            subClassesOfInlandInterActivity.add((Class<? extends InlandInterActivity>) activity);
        } else {
            // Any class outside all three hierarchies is rejected, and the message joins the class
            // with the three base types.
            throw new IllegalArgumentException(
                    activity +
                            StringTable.lookup("") +
                            InlandSplActivity.class + StringTable.lookup("") +
                            InlandNatActivity.class + StringTable.lookup("") +
                            InlandInterActivity.class);
        }

    }

    @NonNull
    public static Optional<Class<? extends InlandSplActivity>> subClassOfInlandSplActivity() {
        if (subClassesOfInlandSplActivity.isEmpty()) {
            return Optional.absent();
        }
        // The index is uniform in [0, size), for example 0 to 2 for three classes, and
        // Iterables.get walks the set's iteration order to reach it. A new Random is made on each
        // call.
        int index = new Random().nextInt(subClassesOfInlandSplActivity.size());
        //noinspection NullAway,unchecked
        return Optional.of(
                (Class<? extends InlandSplActivity>) Iterables.get(subClassesOfInlandSplActivity, index));
    }

    @NonNull
    public static Optional<Class<? extends InlandNatActivity>> subClassOfInlandNatActivity() {
        if (subClassesOfInlandNatActivity.isEmpty()) {
            return Optional.absent();
        }
        // Same random pick as the splash getter, applied to the native set.
        int index = new Random().nextInt(subClassesOfInlandNatActivity.size());
        //noinspection NullAway,unchecked
        return Optional.of(
                (Class<? extends InlandNatActivity>) Iterables.get(subClassesOfInlandNatActivity, index));
    }

    @NonNull
    public static Optional<Class<? extends InlandInterActivity>> subClassOfInlandInterActivity() {
        if (subClassesOfInlandInterActivity.isEmpty()) {
            return Optional.absent();
        }
        // Same random pick, applied to the interstitial set.
        int index = new Random().nextInt(subClassesOfInlandInterActivity.size());
        //noinspection NullAway,unchecked
        return Optional.of(
                (Class<? extends InlandInterActivity>) Iterables.get(subClassesOfInlandInterActivity, index));
    }
}

/*
 * Rules that add an event's count to a total kept through PrefsHelper and return the new total.
 * Both factories read the key list from synced config, and matches accepts an event only when its
 * name is in that list. SimpleCounter keeps a running total. WindowedCounter also stores the time
 * of each update and restarts from zero when DailyCounter.isSameDay says the stored time and now
 * differ. The two counters read and write different preference slots, so their totals are
 * independent.
 */
package sdk.core.engine.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Date;

import app.cloud.config.SyncApi;
import sdk.base.app.AppContext;
import sdk.storage.prefs.PrefsHelper;
import strings.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class CappedCounterRule<T> extends OptionalResolver {
    @Nullable
    public final Collection<String> keys;

    public CappedCounterRule(@Nullable Collection<String> keys) {
        this.keys = keys;
    }

    @NonNull
    public static CappedCounterRule<Integer> counter() {
        // The list is read on each call; when config has no list, keys is null and the rule
        // matches no event.
        Collection<String> keys = ListConfigParser.getList().orNull();
        return new SimpleCounter(keys);
    }

    @NonNull
    public static CappedCounterRule<Integer> periodCounter() {
        Collection<String> keys = ListConfigParser.getList().orNull();
        return new WindowedCounter(keys);
    }

    @Override
    public boolean matches(@NonNull NamedCount event) {
        // A null or empty key list rejects every event; keys ["a","b"] accept an event named "b"
        // and reject "c".
        return keys != null && !keys.isEmpty() && keys.contains(event.getName());
    }

    public static class CounterStore {
        public static final String coreKey = StringDecoder.decode("");
        public static final String rulesKey = StringDecoder.decode("");
        public static final String countKey = StringDecoder.decode("");
        public static final String timestampKey = StringDecoder.decode("");

        /**
         * Reads the coreKey slot, which setPeriodCount writes; setCount and getPeriodCount share
         * the countKey slot instead.
         */
        public static int getCount() {
            return PrefsHelper.getInt(rulesKey, AppContext.getContext(), coreKey, 0);
        }

        public static void setCount(int dataContract) {
            PrefsHelper.putInt(rulesKey, AppContext.getContext(), countKey, dataContract);
        }

        public static void setTimestamp(long queueName) {
            PrefsHelper.putLong(rulesKey, AppContext.getContext(), timestampKey, queueName);
        }

        public static long getTimestamp() {
            return PrefsHelper.getLong(rulesKey, AppContext.getContext(), timestampKey, 0);
        }

        public static void setPeriodCount(int cap) {
            PrefsHelper.putInt(rulesKey, AppContext.getContext(), coreKey, cap);
        }

        public static int getPeriodCount() {
            return PrefsHelper.getInt(rulesKey, AppContext.getContext(), countKey, 0);
        }
    }

    public static class SimpleCounter extends CappedCounterRule<Integer> {
        static {
            // result unused
            StringDecoder.decode("");
        }

        public SimpleCounter(@Nullable Collection<String> keys) {
            super(keys);
        }

        @Override
        @NonNull
        public Optional<Integer> resolve(@NonNull NamedCount request) {
            // Running total with no reset: a stored 5 plus a request count of 2 stores and returns
            // 7.
            final int persion = CounterStore.getPeriodCount() + request.getCount();
            CounterStore.setCount(persion);
            return Optional.of(persion);
        }
    }

    public static class WindowedCounter extends CappedCounterRule<Integer> {
        static {
            // result unused
            StringDecoder.decode("");
        }

        public WindowedCounter(@Nullable Collection<String> keys) {
            super(keys);
        }

        @Override
        @NonNull
        public Optional<Integer> resolve(@NonNull NamedCount request) {
            final long currTimestamp = System.currentTimeMillis();
            final long lastTimestamp = CounterStore.getTimestamp();
            // reset the stored count once the last timestamp falls outside the current period
            if (!DailyCounter.isSameDay(new Date(currTimestamp), new Date(lastTimestamp))) {
                // Zeroing before the read below makes a new day start from the request's count
                // alone: a stored 5 from another day plus 2 gives 2, while the same day gives 7.
                // With no stored time, getTimestamp returns 0.
                CounterStore.setPeriodCount(0);
            }
            final int persion = CounterStore.getCount() + request.getCount();
            CounterStore.setPeriodCount(persion);
            // Storing the current time on every call lets the next call detect a day change.
            CounterStore.setTimestamp(currTimestamp);
            return Optional.of(persion);
        }
    }

    public static class ListConfigParser {
        public static final String groupKey = StringDecoder.decode("");
        public static final String listKey = StringDecoder.decode("");

        @NonNull
        public static Optional<Collection<String>> getList() {
            String string = SyncApi.getStringOr(groupKey, listKey, null);
            if (Strings.isNullOrEmpty(string)) {
                return Optional.absent();
            }
            // With the separator present, the value is split and empty pieces are dropped through
            // a live Guava filtered view over the split list.
            if (string.contains(StringDecoder.decode(""))) {
                String[] array = string.split(StringDecoder.decode(""));
                // String.split drops trailing empty strings, so a value made only of separators
                // yields an empty array and absent.
                if (array.length == 0) {
                    return Optional.absent();
                }
                return Optional.of(Collections2.filter(Lists.newArrayList(array), Predicates.not(Strings::isNullOrEmpty)));
            }
            // A value without the separator becomes a one-element list.
            return Optional.of(Lists.newArrayList(string));
        }
    }

}

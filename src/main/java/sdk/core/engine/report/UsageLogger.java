/*
 * counts repeated reports per message and key in a static map shared across the process, and sends
 * a tagged event when a remote switch allows it. report finds or creates the message's map, then
 * either sends an uncounted event for an empty key or raises the key's counter and sends the new
 * count. each event carries the caller's stack text unless StackFilter rejects that stack.
 */
package sdk.core.engine.report;

import strings.codec.table.StringTable;

import app.cloud.config.SyncApi;
import sdk.core.internal.stats.EventParams;
import mediation.sdk.core.util.StackFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class UsageLogger {
    public static final String TAG = StringTable.decode("");

    public static final Map<String, Map<String, AtomicInteger>> counters = Maps.newConcurrentMap();

    public static void report(@Nullable String sender, @Nullable String key, @NonNull String message) {
        Map<String, AtomicInteger> counter = counters.get(message);
        if (counter == null) {
            counter = Maps.newHashMap();
            counters.put(message, counter);
        }

        // a null or empty key skips counting, so every such call sends an event with no count.
        if (Strings.isNullOrEmpty(key)) {
            if (isEnabled()) {
                final EventParams log = new EventParams();
                log.setTag(TAG);
                log.setTarget(StringTable.decode(""));
                log.setSender(sender);
                log.setMessage(message);
                log.setIdentifier(callerStack().or(""));
                log.build().send();
            }
            return;
        }

        // the first report of a key only stores 1 and sends nothing; the second raises it to 2 and
        // sends count 2, and the third sends 3.
        AtomicInteger countTemp = counter.get(key);
        if (countTemp == null) {
            counter.put(key, new AtomicInteger(1));
            return;
        }

        int count = countTemp.incrementAndGet();
        if (isEnabled()) {
            final EventParams log = new EventParams();
            log.setTag(TAG);
            log.setTarget(StringTable.decode(""));
            log.setSender(sender);
            log.setMessage(message);
            log.setCount(count);
            log.setIdentifier(callerStack().or(""));
            log.build().send();
        }
    }

    @NonNull
    public static Optional<String> callerStack() {
        // when StackFilter matches, the result is absent and report falls back to an empty
        // identifier.
        final StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        if (StackFilter.shouldFilter(stacks)) {
            return Optional.absent();
        }

        return Optional.of(Arrays.toString(stacks));
    }

    /**
     * parseBoolean accepts only "true" in any case, so any other stored value turns reporting off;
     * "true" is passed as the fallback.
     */
    public static boolean isEnabled() {
        final String defaultValue = Boolean.TRUE.toString();
        return Boolean.parseBoolean(SyncApi.getStringOr(
                StringTable.decode(""), StringTable.decode(""), defaultValue));
    }
}

/*
 * Round-robin strategy that resumes after the index stored for a session id in a static map.
 * onSessionStart stores that index, selectFirst starts just after it and records in lastIndex the
 * index that closes one full pass, and selectNext advances with wraparound until it reaches that
 * index, which then goes to the retry setter.
 */
package sdk.ads.core.source.selector;

import strings.codec.table.StringTable;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CyclicSelector implements SelectionStrategy {

    public static final Map<String, Integer> lastIndexByKey;
    public Integer lastIndex;

    static {
        StringTable.decode("");
        lastIndexByKey = new HashMap<>();
    }


    @Override
    public void onSessionStart(@NonNull String sessionId, int lastIndex, int secondLevelSelectorType, int orgCandidateCount, int candidateCount) {
        lastIndexByKey.put(sessionId, lastIndex);
    }


    // Starts after the index remembered for the session and records where one full cycle ends
    @Override
    public void selectFirst(@NonNull String sessionId, int size, @NonNull IndexSetter index) {
        int firstIndex;

        Integer lastSelectedIndex = lastIndexByKey.get(sessionId);
        // With a stored 2 and size 5, the first pick is 3 and the pass ends at 2; a stored 4 or
        // none starts at 0 and ends at 4.
        if (lastSelectedIndex != null && lastSelectedIndex + 1 < size) {
            firstIndex = lastSelectedIndex + 1;
            lastIndex = firstIndex - 1;
        } else {
            firstIndex = 0;
            lastIndex = size - 1;
        }
        index.setIndex(firstIndex);
    }


    @Override
    public void selectNext(@NonNull String sessionId, int lastIndex, int size, int errCode, @NonNull IndexSetter index, @NonNull IndexSetter retry) {
        // selectFirst must run first, since a null lastIndex would fail when unboxed for this
        // comparison.
        if (this.lastIndex == lastIndex) {

            retry.setIndex(lastIndex);
        } else {
            int nextIndex = lastIndex + 1;
            // Wraps to the start, so with size 5 the index after 4 is 0.
            if (nextIndex == size) {
                nextIndex = 0;
            }
            index.setIndex(nextIndex);
        }
    }


    /**
     * The stored index is kept for the next session with the same id.
     */
    @Override
    public void onSessionEnd(@NonNull String sessionId, int lastIndex, int errCode, int retryStatus, int selectedIndex) {
    }
}

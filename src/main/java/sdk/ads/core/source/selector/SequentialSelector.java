/*
 * Strategy that always starts at index 0 and steps forward one candidate per selectNext, keeping
 * no state and doing nothing in its session hooks.
 */
package sdk.ads.core.source.selector;

import strings.codec.table.StringTable;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SequentialSelector implements SelectionStrategy {

    static {
        StringTable.decode("");
    }

    @Override
    public void selectFirst(@NonNull String sessionId, int size, @NonNull IndexSetter index) {
        index.setIndex(0);
    }

    // Moves forward one by one; the last candidate is handed to the retry setter
    @Override
    public void selectNext(@NonNull String sessionId, int lastIndex, int size, int errCode, @NonNull IndexSetter index, @NonNull IndexSetter retry) {
        // With size 3, last index 0 gives 1 and 1 gives 2, while 2 goes to the retry setter.
        if (lastIndex == size - 1) {
            retry.setIndex(lastIndex);
        } else if (lastIndex < size - 1) {
            index.setIndex(lastIndex + 1);
        }    }

    @Override
    public void onSessionStart(@NonNull String sessionId, int secondLevelSelectorType, int orgCandidateCount, int candidateCount, int selectedIndex) {

    }

    @Override
    public void onSessionEnd(@NonNull String sessionId, int b, int errCode, int retryStatus, int selectedIndex) {

    }

}

/*
 * Contract for picking candidates in a session: selectFirst reports a starting index, then each
 * selectNext, given the last tried index and an error code, reports either a next index or a retry
 * index through one of two setters.
 */
package sdk.ads.core.source.selector;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface SelectionStrategy {


    @MainThread
    void onSessionStart(@NonNull String sessionId, int lastIndex, int secondLevelSelectorType, int orgCandidateCount, int candidateCount);


    @MainThread
    void onSessionEnd(@NonNull String sessionId, int lastIndex, int errCode, int retryStatus, int selectedIndex);


    @MainThread
    void selectFirst(@NonNull String sessionId, int candidateCount, @NonNull IndexSetter index);

    @MainThread
    void selectNext(@NonNull String sessionId, int lastIndex, int candidateCount, int errCode, @NonNull IndexSetter index,
                    @NonNull IndexSetter retry);
}

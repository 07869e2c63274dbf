/*
 * Describes how impressions and clicks are reported, with one seven-argument signature for each.
 * Only source and adType are marked non-null. NO_OP is a ready implementation that discards both
 * kinds of report.
 */
package sdk.ads.core.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdReporter {
    
    void reportImpression(@Nullable String adId, @NonNull String source, @NonNull String adType, @Nullable String adSource, @Nullable String adName, @Nullable String adUnitId, @Nullable String adTrackMate);
    void reportClick(@Nullable String adId, @NonNull String source, @NonNull String adType, @Nullable String adSource, @Nullable String adName, @Nullable String adUnitId, @Nullable String adTrackMate);

    /**
     * Its method bodies are empty, so callers can use it in place of a null reporter.
     */
    AdReporter NO_OP = new AdReporter() {

        @Override
        public final void reportImpression(@Nullable String adId, @NonNull String source, @NonNull String adType, @Nullable String adSource, @Nullable String adName, @Nullable String adUnitId, @Nullable String adTrackMate) {

        }

        @Override
        public final void reportClick(@Nullable String adId, @NonNull String source, @NonNull String adType, @Nullable String adSource, @Nullable String adName, @Nullable String adUnitId, @Nullable String adTrackMate) {

        }

    };

}

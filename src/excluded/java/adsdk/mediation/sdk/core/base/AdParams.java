/*
 * Holds per-ad state as public mutable fields: identifiers, timeouts and impression limits, one
 * timestamp per lifecycle event, flags and error details. Callers write the fields directly, and
 * each duration getter subtracts one timestamp from another once both are nonzero. Error code and
 * message are stored nullable and read back as Guava Optionals.
 */
package adsdk.mediation.sdk.core.base;

import adsdk.mediation.sdk.config.AdCategory;
import adsdk.mediation.sdk.config.AdConfig;
import adsdk.mediation.sdk.config.AdType;
import adsdk.mediation.sdk.image.AdImageInfo;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import strings.codec.table.StringTable;

public class AdParams {

    public String resolvedTitle;
    public String requestId;
    public String trackId;
    /**
     * Each timestamp left at its default 0 counts as not recorded in the duration getters below.
     */
    public long showRequestTime;
    public long loadStartTime;
    public long preloadTime;
    public long loadEndTime;
    public long renderTime;
    public long fillTime;
    public long responseTime;
    public long cacheEndTime;
    public long impressionTime;
    public long impressionRequestTime;
    public long clickTime;
    public long closeTime;

    public boolean preloaded;
    public boolean shown;
    public boolean cached;

    public String resolvedDescription;
    public String sourceTypeTag;
    public String sourceTag;
    public String landingUrl;
    public long clickDelay;

    public int maxImpressions = 1;
    public long impressionInterval;

    public String fallbackSource;

    public String adPositionId;
    public String placementKey;
    public String sessionKey;

    public int serverAdType;

    public String adSourceId;

    /**
     * Default 2700000 is 45 minutes when read as milliseconds, as the field name says.
     */
    public long cacheTimeoutMillis = 2700000L;

    /**
     * Default 10000 is ten seconds when read as milliseconds.
     */
    public long timeoutMillis = 10000L;
    public long retryCount = 0;

    public int legacyType = 0;

    public int unitIndex = 0;

    public int sourceMappingId = 0;
    public int domainId;
    public boolean valid;
    public int reportFlag;

    public int sourceType = 1;

    public int adCount = 1;

    public AdCategory sourceCategory;

    public AdType adType = AdType.DEFAULT;

    public @Nullable
    String errorCode;
    public @Nullable
    String errorMessage;

    public void setErrorCode(@Nullable String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(@Nullable String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public @NonNull
    Optional<String> getErrorCode() {
        // Optional.fromNullable gives absent while the field is null, so this getter never returns
        // null.
        return Optional.fromNullable(errorCode);
    }

    public @NonNull
    Optional<String> getErrorMessage() {
        return Optional.fromNullable(errorMessage);
    }

    public String adSourceName;

    // 以下各时长在任一时间点未记录（为0）时返回 -1
    public long getClickDuration(){
        // Example: loadEndTime 5000 and clickTime 7500 give 2500; the difference is not clamped,
        // so an earlier clickTime yields a negative number.
        if ((loadEndTime != 0)&&(clickTime != 0))
            return clickTime - loadEndTime;
        return -1;
    }
    public long getShowDuration(){
        // Runs from showRequestTime forward to loadStartTime, e.g. 1000 and 1300 give 300.
        if ((showRequestTime != 0)&&(loadStartTime != 0))
            return loadStartTime - showRequestTime;
        return -1;
    }

    public long getExposeDuration(){
        // impressionRequestTime 2000 and impressionTime 2150 give 150.
        if ((impressionTime != 0)&&(impressionRequestTime != 0))
            return impressionTime - impressionRequestTime;
        return -1;
    }

    public long getCloseDuration(){
        // Measured from load end, not from impression: loadEndTime 5000 and closeTime 20000 give
        // 15000.
        if ((loadEndTime != 0)&&(closeTime != 0))
            return closeTime - loadEndTime;
        return -1;
    }

    public long getPreloadDuration(){
        // preloadTime is the earlier stamp here: 400 and loadStartTime 1000 give 600.
        if ((loadStartTime != 0)&&(preloadTime != 0))
            return loadStartTime - preloadTime;
        return -1;
    }

    public long getLoadDuration(){
        // loadStartTime 1000 and loadEndTime 1800 give 800.
        if ((loadEndTime != 0)&&(loadStartTime != 0))
            return loadEndTime - loadStartTime;
        return -1;
    }

    public long getCacheDuration(){
        // Subtracts impressionTime from cacheEndTime, so the result is positive only when the
        // cache end is stamped after the impression: 9000 and 6000 give 3000.
        if ((cacheEndTime != 0)&&(impressionTime != 0))
            return cacheEndTime - impressionTime;
        return -1;
    }

    public long getFillDuration(){
        // Measured from load start: loadStartTime 1000 and fillTime 1450 give 450.
        if ((loadStartTime != 0)&&
                (fillTime != 0))
            return fillTime - loadStartTime;
        return -1;
    }

    public long getRenderDuration(){
        // Render and response are both measured from loadEndTime: 1800 and renderTime 1900 give
        // 100.
        if ((loadEndTime != 0)&&(renderTime != 0))
            return renderTime - loadEndTime;
        return -1;
    }

    public long getResponseDuration(){
        // loadEndTime 1800 and responseTime 1850 give 50.
        if ((loadEndTime != 0)&&(responseTime != 0))
            return responseTime - loadEndTime;
        return -1;
    }

    public String title;
    public boolean clicked;
    public String adFormat;
    public String coverImageUrl;

    /**
     * Plain int, so it reads 0 until set; BaseAd.eCPM() wraps it without checking for that.
     */
    public int eCPM;

    public AdImageInfo adInfo;
    public int validTime;

    public View adView;
    public AdConfig adConfig;
    /**
     * Separate from sourceCategory, which starts null; toString prints both.
     */
    public AdCategory category = AdCategory.DEFAULT;

    public AdMode adMode = AdMode.DEFAULT;

    public boolean reportEnabled = true;

    public void setPlacementKey(String placementKey) {
        // TextUtils.isEmpty treats null and empty alike, so either leaves the previous key in
        // place; assigning the public field directly skips this check.
        if (TextUtils.isEmpty(placementKey)){
            return;
        }
        this.placementKey = placementKey;
    }

    @Override
    public String toString() {
        // Appends the fields in a fixed order, interleaved with pieces from StringTable.decode;
        // null fields print as null through StringBuilder.append.
        return new StringBuilder(StringTable.decode(""))
                .append(adPositionId).append(StringTable.decode("")).append(adInfo)
                .append(StringTable.decode("")).append(sourceTag).append(StringTable.decode("")).append(sourceTypeTag)
                .append(StringTable.decode("")).append(adFormat).append(StringTable.decode("")).append(sourceCategory)
                .append(StringTable.decode("")).append(impressionInterval).append(StringTable.decode(""))
                .append(timeoutMillis).append(StringTable.decode("")).append(cacheTimeoutMillis)
                .append(StringTable.decode("")).append(sessionKey).append(StringTable.decode(""))
                .append(requestId).append(StringTable.decode("")).append(clickDelay).append(StringTable.decode(""))
                .append(fallbackSource).append(StringTable.decode("")).append(landingUrl).append(StringTable.decode(""))
                .append(maxImpressions).append(StringTable.decode("")).append(category)
                .append(StringTable.decode("")).append(errorCode).append(StringTable.decode(""))
                .append(errorMessage)
                .toString();
    }
}

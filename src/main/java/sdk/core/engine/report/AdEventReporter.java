/*
 * Sends a timing event built from EventParams, but only when a remote property turns reporting on.
 * report and reportWithError both pass through to reportWithCount, filling null for the error
 * message or the count they lack. reportWithCount checks isReportEnabled, fills the event with the
 * fixed EVENT_TAG, the caller's fields and the elapsed time, then builds and sends it.
 */
package sdk.core.engine.report;

import strings.codec.table.StringTable;

import sdk.core.internal.stats.EventParams;
import app.cloud.config.SyncApi;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdEventReporter {

  public static final String EVENT_TAG = StringTable.decode("");

  public static void report(
      @NonNull String tag,
      @NonNull String info,
      @NonNull Long startTimeMillis,
      @NonNull String target,
      @Nullable String identifier) {
    reportWithError(tag, info, startTimeMillis, target, null,
        identifier);
  }

  @SuppressLint("RestrictedApi")
  public static void reportWithCount(
      @NonNull String tag,
      @NonNull String info,
      @NonNull Long startTimeMillis,
      @NonNull String target,
      @Nullable String errMsg,
      @Nullable String identifier, @Nullable Integer cnt) {
    if (!isReportEnabled()) {
      return;
    }
    EventParams event = new EventParams();
    event.setTag(EVENT_TAG);
    event.setTarget(target);
    // startTimeMillis must come from SystemClock.elapsedRealtime (time since boot), not wall-clock
    // time: start 10000 and now 10250 give a cost of 250. The int cast truncates very large gaps.
    int cost = (int) (SystemClock.elapsedRealtime() - startTimeMillis);
    event.setPriority(cost);
    event.setSender(tag);
    event.setExtra(errMsg);
    event.setMessage(info);
    event.setIdentifier(identifier);
    event.setCount(cnt);
    event.build().send();
  }

  /**
   * The third argument passed is "true". The method returns true only when the returned text
   * equals "true" ignoring case, because parseBoolean treats null and any other text as false.
   */
  public static boolean isReportEnabled() {
    String enabledStr = SyncApi
        .getPropValue(StringTable.decode(""),
            StringTable.decode(""),
            Boolean.TRUE.toString());
    return Boolean.parseBoolean(enabledStr);
  }

  public static void reportWithError(
      @NonNull String tag,
      @NonNull String info,
      @NonNull Long startTimeMillis,
      @NonNull String target,
      @Nullable String errMsg,
      @Nullable String identifier) {
    reportWithCount(tag, info, startTimeMillis, target,
        errMsg, identifier, null);
  }
}

package app.report.core.action;

import sdk.analytics.client.util.Permissions;
import sdk.base.app.AppContext;
import platform.stats.core.report.EventReporter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * A helper facilitating the report of an action with a result code and description.
 */
public class ReportSender {
  /**
   * Reports an action with a result code.
   *
   * @param action action to report
   * @param result result code to report
   */
  public static void report(@NonNull String action, String result) {
    reportWithText(action, result, null);
  }

  /**
   * Reports an action with a result code and description.
   *
   * @param action action to report
   * @param result result code to report
   * @param text description of the action to report
   */
  public static void reportWithText(@NonNull String action, String result, String text) {
    if (!Permissions.isGranted(AppContext.getContext(), 1)) {
      // Reports nothing if the check is not granted.
      return;
    }
    final Bundle bundle = new Bundle();
    bundle.putString("action_s", action);
    if (!TextUtils.isEmpty(result)) {
      bundle.putString("result_code_s", result);
    }
    if (!TextUtils.isEmpty(text)) {
      bundle.putString("text_s", text);
    }
    try {
      // AppContext.sendEvent(channel, id, bundle) = the stats SDK's shared report channel
      EventReporter.getInstance().report(67247477, bundle);
    } catch (Exception ignored) {
      // Do nothing.
    }
  }
}

/*
 * Compile-time debug switch and log tag; with DEBUG false the tag is empty and debug-only logging
 * branches do not run.
 */
package app.resource.model;

public final class DebugConfig {

  public static final boolean DEBUG = false;
  public static final String TAG = DEBUG ? "ResourceInfo_" : "";

  public static final boolean isDebug() {
    return DEBUG;
  }

  public static final String getTag() {
    return TAG;
  }
}

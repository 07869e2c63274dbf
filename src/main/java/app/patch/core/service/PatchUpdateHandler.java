/*
 * Runs Tinker patch checks on its own HandlerThread, with every message handled in order by
 * handleMessage. MSG_INIT logs the Tinker id and channel and, when the app is in the foreground,
 * calls onComplete, which throttles checks to one per ten minutes and posts a delayed check
 * message. A check message runs checkAndDownload: it builds an UpdateInfo from synced config
 * values keyed by the Tinker id, then applies a local file that already passes validation or
 * starts a download with this object as the callback. onFileAvailable posts another message, so
 * the check runs again and applies the file if it now validates.
 */
package app.patch.core.service;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.tinker.entry.ApplicationLike;

import java.io.File;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import app.cloud.config.SyncApi;
import sdk.base.app.AppContext;
import app.shield.sdk.device.DigestUtil;
import app.hotfix.core.callback.CompletionCallback;
import app.hotfix.core.callback.IdProvider;
import strings.codec.table.StringTable;
import shared.sdk.hotfix.lib.installer.PatchInfoReader;
import shared.sdk.hotfix.lib.installer.PatchInstaller;

/**
 * Checks for, downloads and applies Tinker patches on a background handler thread.
 */
public final class PatchUpdateHandler implements Handler.Callback, CompletionCallback<ApplicationLike> {

  /**
   * Filled lazily by getCachedVersion; null means the Tinker id has not been read yet, or was null
   * when read.
   */
  @Nullable
  public String cachedVersion;

  /**
   * Filled on the first MSG_INIT from TinkerUtils.getChannel and reused on later ones.
   */
  @Nullable
  public String cachedChannel;

  /**
   * Bound to the looper of the thread started in the constructor, so all message work runs on that
   * one thread.
   */
  public final Handler handler;

  /**
   * Passed to UpdateInfo and TinkerUtils.getChannel; nothing in this class assigns it, so callers
   * set it before posting messages.
   */
  public ApplicationLike appLike;

  /**
   * Used as the UpdateInfo key; if it is empty, needUpdate is false and no download starts.
   */
  public String serverToken;

  // Elapsed realtime of the last scheduled patch check, in milliseconds.
  public long lastCheckTime;

  /**
   * Returns the directory for storing downloaded Tinker patch files, creating it if needed.
   *
   * @param context used for getting the directory's parent path.
   */
  public static File getPatchDirectory(@NonNull Context context) {
    // If mkdirs fails the failure is only logged, so the returned directory may not exist.
    final File pathUnixGio = new File(context.getFilesDir(), StringTable.get(""));
    if (!pathUnixGio.exists() && !pathUnixGio.mkdirs()) {
      AnalyticsLogger.logEvent(StringTable.get(""), null);
    }
    return pathUnixGio;
  }

  /** Starts a Tinker patch update request. */
  public static void startRequest() {
    // Runs on a new named thread, not on this class's handler thread.
    new Thread(new PatchRequestTask(), StringTable.get("")).start();
  }

  public static void initialize() {
    ForegroundTracker.registerLifecycleCallbacks();
  }

  /** Returns a shared {@link PatchUpdateHandler} instance. */
  public static PatchUpdateHandler getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public void checkAndDownload() {
    final UpdateInfo patchInfo = buildPatchInfo();

    // Logs whether an update is needed, together with the patch key and hashes.
    if (patchInfo != null) {
      final String event = patchInfo.key + StringTable.get("") + patchInfo.patchMd5
          + StringTable.get("") + patchInfo.currentMd5
          + StringTable.get("") + patchInfo.cachedMd5;
      AnalyticsLogger.logEventWithExtras(StringTable.get(""),
          String.valueOf(patchInfo.needUpdate), event);
    }

    // A null result means one of the config values was missing.
    if (patchInfo == null || !patchInfo.needUpdate) {
      return;
    }
    final Context context = AppContext.getContext();
    final File patchFile = new File(getPatchDirectory(context), DigestUtil.toFileName(patchInfo.key));
    // A valid file already on disk is applied directly, with no download.
    if (TinkerUtils.isFileValid(patchFile, patchInfo)) {
      applyPatch(patchFile);
      return;
    }
    FileDownloader.download(patchInfo, patchFile, this);
    AnalyticsLogger.logEvent(StringTable.get(""), patchInfo.patchMd5);
  }

  /**
   * Returns null unless both config values, each looked up under a key built from the cached
   * Tinker id, are non-empty.
   */
  public UpdateInfo buildPatchInfo() {
    final String cachedVer = getCachedVersion();
    final String patchMd5 = SyncApi.getPropValue(StringTable.get(""),
        cachedVer + StringTable.get(""), null);

    final String cachedMd5s = SyncApi.getPropValue(StringTable.get(""),
        cachedVer + StringTable.get(""), null);
    if (TextUtils.isEmpty(patchMd5) || TextUtils.isEmpty(cachedMd5s)) {
      return null;
    }
    return new UpdateInfo(appLike, serverToken, patchMd5, cachedMd5s);
  }

  public void applyPatch(@NonNull File patchFile) {
    if (!TinkerUtils.isTinkerEnabled()) {
      // Resets the throttle so the next onComplete is not held back by the ten-minute window.
      lastCheckTime = 0L;
      return;
    }
    final Properties patchMeta = TinkerUtils.readPatchMeta(patchFile);
    AnalyticsLogger.logEvent(StringTable.get(""),
        patchMeta != null ? patchMeta.toString() : null);
    PatchInstaller.clear(AppContext.getContext(), patchFile.getAbsolutePath());
  }

  @Nullable
  public String getCachedVersion() {
    if (cachedVersion != null) {
      return cachedVersion;
    }
    // A null id is not cached, so the lookup runs again on the next call.
    return cachedVersion = TinkerUtils.getTinkerId();
  }

  @Override
  public void onComplete() {
    if (!ForegroundTracker.isForeground()) {
      return;
    }
    final long minInterval = TimeUnit.MINUTES.toMillis(10L);
    final long currentTime = SystemClock.elapsedRealtime();
    // With lastCheckTime 100000 and a call at 400000, the gap of 300000 ms is under 600000, so it
    // returns; zero means no check has been scheduled yet.
    if (lastCheckTime > 0L && currentTime - lastCheckTime < minInterval) {
      return;
    }
    lastCheckTime = currentTime;
    // Drops any pending check, so at most one check is waiting at a time.
    handler.removeMessages(MSG_RUN_CHECK);
    handler.sendEmptyMessageDelayed(MSG_RUN_CHECK, 5000L);
  }

  @Override
  public void onFileAvailable(File file) {
    AnalyticsLogger.logEvent(StringTable.get(""),
        TinkerUtils.readPatchVersion(file));
    handler.sendMessage(handler.obtainMessage(MSG_RUN_CLEAN));
  }

  @Override
  public boolean handleMessage(@NonNull Message msg) {
    switch (msg.what) {
      case MSG_INIT:
        final String version = getCachedVersion();
        String channel = cachedChannel;
        if (channel == null) {
          channel = TinkerUtils.getChannel(appLike);
          cachedChannel = channel;
        }
        AnalyticsLogger.logEventSafely(version, channel);
        if (!ForegroundTracker.isForeground()) {
          break;
        }
        ForegroundTracker.initialize();
        onComplete();
        break;
      case MSG_RUN_CHECK:
      case MSG_RUN_DOWNLOAD:
      case MSG_RUN_CLEAN:
        checkAndDownload();
        break;
      case MSG_RELEASE:
        ForegroundTracker.release();
        break;
      default:
        // An unknown message code makes the handler thread throw.
        throw new UnsupportedOperationException(
            StringTable.get("") + msg.what);
    }
    return true;
  }

  public static final class UpdateInfo implements IdProvider {

    public final String key;
    public final String patchMd5;
    public final String currentMd5;
    public String cachedMd5;

    /**
     * Whether key and hash are both set and the hash differs from the installed and the cached
     * one.
     */
    public final boolean needUpdate;

    public UpdateInfo(ApplicationLike appLike, String patchKey, String patchMD5, String cachedMD5) {
      key = patchKey;
      patchMd5 = patchMD5;
      currentMd5 = PatchInfoReader.getMD5(appLike);
      cachedMd5 = cachedMD5;
      // With patchMd5 "a", currentMd5 "b" and cachedMd5 "a", the last clause is false, so
      // needUpdate is false; an empty current or cached hash counts as different.
      needUpdate = !TextUtils.isEmpty(key) && !TextUtils.isEmpty(patchMd5)
          && (TextUtils.isEmpty(currentMd5) || !currentMd5.equals(patchMd5))
          && (TextUtils.isEmpty(cachedMd5) || !cachedMd5.equals(patchMd5));
    }

    @Override
    public String getKey() {
      return key;
    }

    @Override
    public String getValue() {
      return patchMd5;
    }

    @Override
    public String toString() {
      return "";
    }
  }

  public PatchUpdateHandler() {
    // Each instance starts its own thread, so SingletonHolder limits the app to one.
    final HandlerThread handlerThread = new HandlerThread(StringTable.get(""));
    handlerThread.start();
    this.handler = new Handler(handlerThread.getLooper(), this);
  }

  public PatchUpdateHandler(byte unused) {
    this();
  }

  public static final class SingletonHolder {
    /**
     * Created when getInstance first touches this holder class, which JVM class initialization
     * makes thread-safe.
     */
    public static final PatchUpdateHandler INSTANCE = new PatchUpdateHandler((byte) 0);
  }

  static final int MSG_INIT = 1;
  private static final int MSG_RUN_CHECK = 2;
  private static final int MSG_RUN_DOWNLOAD = 3;
  private static final int MSG_RUN_CLEAN = 4;
  private static final int MSG_RELEASE = 5;
}

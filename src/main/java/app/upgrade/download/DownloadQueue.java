/*
 * Keeps a stored list of package ids waiting for a download, decides for each package whether a
 * download may start now, hands downloads to the download manager supplied by the update manager,
 * and checks finished files against a stored hash. State lives in preferences: a shared pending
 * list, plus one preferences file per package (named by DownloadInfoStore.prefsName) holding the
 * url, hash, flags, download id, retry count, user agent and a verified marker. retryPending and
 * downloadAll walk the entries through canDownload and then call startDownload. startDownload
 * enqueues the file, stores the returned id, and registers a reporter that logs the outcome once.
 * verifyDownloadedFile deletes files that fail the check and, on success, drops the package from
 * the pending list.
 */
package app.upgrade.download;

import com.tortevia.wallpaperaccts.R;
import app.download.DownloadInfo;
import app.download.DownloadInfoStore;
import app.download.DownloadManager;
import app.download.DownloadReporter;
import app.update.core.UpdateManager;
import base.update.config.UpdateInfo;
import strings.StringDecoder;

import support.stats.StatsEvents;
import platform.stats.core.report.EventReporter;
import bolts.Task;

import app.shield.sdk.device.DeviceInfo2;
import app.util.FileHelper;
import base.common.util.tools.HashUtils;
import app.shield.sdk.device.HexUtils;
import RORQ.BQBOR.DOBQPOR.network.NetworkUtils;
import sdk.storage.prefs.PrefsHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared queue whose mutating methods are synchronized on the instance, so calls that read, modify
 * and write the pending list do not interleave.
 */
@SuppressLint("LongLogTag")
public class DownloadQueue {
    /**
     * Context used for every preferences access, permission check, broadcast and toast in this
     * class.
     */
    public final Context context;
    /**
     * Set on the first getInstance call and reused after that.
     */
    public static DownloadQueue instance;

    /**
     * Once an instance exists, the context passed to later calls is ignored.
     */
    public static DownloadQueue getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadQueue.class) {
                instance = new DownloadQueue(context);
            }
        }

        return instance;
    }

    public DownloadQueue(Context ctx) {
        context = ctx;
    }

    /** The update info's download manager, or null while the update info is not set yet. */
    @Nullable
    private static DownloadManager downloadManager() {
        // Callers treat a null result as "cannot download": startDownload returns -1, canDownload
        // returns false, and the file lookups return null.
        UpdateInfo updateInfo = UpdateManager.getInstance().getUpdateInfo();
        return updateInfo == null ? null : updateInfo.getDownloadManager();
    }

    /**
     * 重试所有待下载的任务，返回是否有任务开始下载
     */
    public synchronized boolean retryPending(boolean disabledStateAndRetry, String filePath) {
        // Each pending id supplies a target version and flags from DownloadInfoStore. A set 64 bit
        // skips the package unless disabledStateAndRetry is true, so flags 65 is skipped on a
        // normal retry but started on a forced one.
        List<String> pending = PrefsHelper.getStringList(StringDecoder.decode(""), context, StringDecoder.decode(""));
        boolean needRetry = false;
        if (pending != null && !pending.isEmpty()) {
            for (String pkg : pending) {
                int targetVersion = DownloadInfoStore.getIntOrMin(context, pkg);
                int flags = DownloadInfoStore.getInt(context, pkg);
                boolean removeState = hasFlagBit64(flags);
                if (!removeState || disabledStateAndRetry) {
                    // disabledStateAndRetry is also passed as fromUser, so a forced retry is not
                    // subject to the limit of three failed attempts in canDownload.
                    if (shouldDownload(pkg, targetVersion, disabledStateAndRetry)) {
                        needRetry = true;
                        startDownload(pkg, filePath);
                    }
                }
            }

            // True as soon as startDownload was called for one package. Its return value is not
            // checked, so this is true even if the enqueue returned -1.
            return needRetry;
        }

        return false;
    }

    /**
     * 获得pkg apk的下载完成后存储位置
     */
    public File getTargetFile(String pkg) {
        // Unlike getDownloadedFile, this returns the expected path whether or not the file exists
        // yet. It returns null when there is no manager or no file name can be built.
        DownloadManager downloadedListener = downloadManager();
        if (downloadedListener != null) {
            File pendingApkDir = new File(downloadedListener.getNeptuneDownloadDir(context));
            return TextUtils.isEmpty(this.getFileName(pkg)) ? null : new File(pendingApkDir, this.getFileName(pkg));
        } else {
            return null;
        }
    }

    /**
     * 记录待升级的apk信息
     */
    public synchronized void addPendingApks(List<DownloadInfo> infos) {
        // A null or empty list leaves the stored lists unchanged.
        if (infos != null && !infos.isEmpty()) {
            List<String> newPendings = PrefsHelper.getStringList(StringDecoder.decode(""), this.context, StringDecoder.decode(""));
            if (newPendings == null) {
                newPendings = new ArrayList();
            }

            // New ids are appended in input order after the existing ones, and ids already stored
            // are skipped, so calling this twice adds nothing.
            Iterator infoIterator = infos.iterator();

            while(infoIterator.hasNext()) {
                DownloadInfo info = (DownloadInfo)infoIterator.next();
                if (!newPendings.contains(info.id)) {
                    newPendings.add(info.id);
                }
            }

            PrefsHelper.putStringList(StringDecoder.decode(""), this.context, StringDecoder.decode(""), newPendings);
            // A second stored list is then read, copied, extended with every id from newPendings
            // it lacks, and written back.
            List<String> pendingApks = PrefsHelper.getStringList(StringDecoder.decode(""), this.context, StringDecoder.decode(""));
            List<String> tmp;
            if (pendingApks == null) {
                tmp = new ArrayList();
            } else {
                tmp = new ArrayList(pendingApks);
            }

            Iterator pkgIterator = newPendings.iterator();

            while(pkgIterator.hasNext()) {
                String pkg = (String)pkgIterator.next();
                if (!tmp.contains(pkg)) {
                    tmp.add(pkg);
                }
            }

            PrefsHelper.putStringList(StringDecoder.decode(""), this.context, StringDecoder.decode(""), tmp);
        }

    }

    /**
     * 发送下载广播
     */
    public void sendDownloadBroadcast(String pkg, String filePath) {
        // An empty package does nothing. setPackage limits delivery to receivers inside this app.
        if (!TextUtils.isEmpty(pkg)) {
            Intent i = new Intent(StringDecoder.decode(""));
            i.putExtra(StringDecoder.decode(""), pkg);
            i.putExtra(StringDecoder.decode(""), filePath);
            i.setPackage(this.context.getPackageName());
            this.context.sendBroadcast(i);
        }

    }

    @Nullable
    public final String getFileName(String pkg) {
        // The name is pkg, a separator, the stored hash, then the url's suffix. The suffix starts
        // at the last separator match: if that match is at index 40, url.substring(40) keeps the
        // separator itself. A missing hash or url gives null.
        String file = DownloadInfoStore.prefsName(pkg);
        String md5 = PrefsHelper.getString(file, this.context, StringDecoder.decode(""), (String)null);
        if (TextUtils.isEmpty(md5)) {
            return null;
        } else {
            String url = PrefsHelper.getString(file, this.context, StringDecoder.decode(""), (String)null);
            if (TextUtils.isEmpty(url)) {
                return null;
            } else {
                int lastPointIndex = url.lastIndexOf(StringDecoder.decode(""));
                // Covers both a url with no match (-1) and a match at index 0, which would leave
                // no prefix.
                if (lastPointIndex <= 0) {
                    return null;
                } else {
                    String suffix = url.substring(lastPointIndex);
                    return pkg + StringDecoder.decode("") + md5 + suffix;
                }
            }
        }
    }

    /**
     * 不进行下载相关校验，直接开始下载
     */
    public synchronized long startDownload(String pkg, String filePath) {
        // Skips the canDownload checks. It returns -1 when there is no manager, the permission is
        // denied, the url is empty or no file name can be built. Otherwise it returns the id from
        // enqueue.
        DownloadManager downloadedListener = downloadManager();
        if (downloadedListener == null) {
            return -1L;
        } else {
            String file = DownloadInfoStore.prefsName(pkg);
            int flags = PrefsHelper.getInt(file, this.context, StringDecoder.decode(""), 0);
            // Bit 4 of the stored flags becomes the charging requirement handed to enqueue.
            boolean requiresCharging = (flags & 4) == 4;
            String url = PrefsHelper.getString(file, this.context, StringDecoder.decode(""), (String)null);
            // checkSelfPermission exists from API 23, and -1 is PERMISSION_DENIED. A failure event
            // is reported with id -1 and result 0.
            if (Build.VERSION.SDK_INT >= 23 && this.context.checkSelfPermission(StringDecoder.decode("")) == -1) {
                EventReporter.reportCodeWithBundle(67305077, StatsEvents.buildResultEvent(-1L, StringDecoder.decode(requiresCharging ? "" : ""), filePath, url, 0, StringDecoder.decode("")));
                // The toast is posted through the bolts UI-thread executor because this method may
                // run on a worker thread.
                Task.call(new Callable<Void>() {
                    @Override
                    public Void call() {
                        Toast.makeText(DownloadQueue.this.context, R.string.no_write_external_storage_permission, Toast.LENGTH_LONG).show();
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
                return -1L;
            } else if (TextUtils.isEmpty(url)) {
                return -1L;
            } else {
                String fileName = getFileName(pkg);
                if (TextUtils.isEmpty(fileName)) {
                    return -1L;
                } else {
                    String dir = downloadedListener.getNeptuneDownloadDir(context);
                    if (TextUtils.isEmpty(dir)) {
                        // The directory only builds filePathInFs for the start event. enqueue
                        // receives just the file name.
                        dir = StringDecoder.decode("");
                    }

                    String filePathInFs = (new File(dir, fileName)).getAbsolutePath();
                    long id = PrefsHelper.getLong(file, this.context, StringDecoder.decode(""), -1L);
                    // If the previous attempt failed, the per-package retry counter goes up before
                    // the new enqueue. canDownload compares this counter with 3.
                    if (id >= 0L && downloadedListener.queryDownloadStatus(context, id) == downloadedListener.statusFailed()) {
                        int retry = PrefsHelper.getInt(file, this.context, StringDecoder.decode(""), 0);
                        ++retry;
                        PrefsHelper.putInt(file, this.context, StringDecoder.decode(""), retry);
                    }

                    // Bit 2 of the stored flags becomes the device-idle requirement.
                    final boolean requiresDeviceIdle = (flags & 2) == 2;
                    String ua = PrefsHelper.getString(file, this.context, StringDecoder.decode(""), (String)null);
                    final long enqueue = downloadedListener.enqueue(this.context, url, fileName, ua, requiresCharging, requiresDeviceIdle);
                    // The new id overwrites the old one, so later status checks, cancelDownload
                    // and the reporter all refer to this attempt.
                    PrefsHelper.putLong(file, this.context, StringDecoder.decode(""), enqueue);
                    downloadedListener.notifyStartDownloadPrepared(enqueue, url);
                    final String targetUrl = url;
                    // 下载完成或失败后上报结果
                    downloadedListener.addReporter(new DownloadReporter() {
                        public long id;
                        public String url;
                        public boolean wifiOnly;

                        @Override
                        public synchronized void onSuccess(long id, String md5) {
                            // The interface's default handling runs first, for every id.
                            DownloadReporter.super.onSuccess(id, md5);
                            if (this.id == id) {
                                downloadedListener.removeReporter(this);
                                this.reportResult(id, true);
                            }

                        }

                        @Override
                        public synchronized void onFailed(long id, String reason) {
                            DownloadReporter.super.onFailed(id, reason);
                            if (this.id == id) {
                                downloadedListener.removeReporter(this);
                                this.reportResult(id, false);
                            }

                        }

                        // Sends the same event code as the start and permission-failure events,
                        // with result 1 for success and 0 for failure.
                        public final void reportResult(long id, boolean success) {
                            String wifi = StringDecoder.decode(this.wifiOnly ? "" : "");
                            EventReporter.reportCodeWithBundle(67305077, StatsEvents.buildResultEvent(id, wifi, filePath, this.url, success ? 1 : 0, StringDecoder.decode("")));
                        }

                        {
                            // The initializer runs while the object is built, before addReporter
                            // registers it, so the id is set before any callback can arrive.
                            this.id = enqueue;
                            this.wifiOnly = requiresCharging;
                            this.url = targetUrl;
                        }
                    });
                    // The start event carries the stored target version, package, url and the full
                    // target path.
                    int version = DownloadInfoStore.getIntOrMin(this.context, pkg);
                    String wifiOnly = StringDecoder.decode(requiresCharging ? "" : "");
                    EventReporter.reportCodeWithBundle(67305077, StatsEvents.buildStartEvent(enqueue, wifiOnly, filePath, filePathInFs, version, pkg, url));
                    return enqueue;
                }
            }
        }
    }

    /**
     * Starts a download only when bit 64 is clear and bit 1 is set. For example, flags 1 proceeds,
     * while flags 65 and flags 0 do not.
     */
    public synchronized void resumeIfNeeded(String pkg, int targetVersion, int flags, String filePath) {
        if (!this.hasFlagBit64(flags)) {
            if (this.hasFlagBit1(flags)) {
                // startNow is false here, so the Wi-Fi-only rule is not applied. fromUser is
                // false, so the three-failure limit applies.
                if (this.canDownload(pkg, targetVersion, false, false)) {
                    try {
                        // A SecurityException is swallowed, so one package cannot stop the loop in
                        // downloadAll.
                        this.startDownload(pkg, filePath);
                    } catch (SecurityException e) {
                        ;
                    }

                }
            }
        }
    }

    /**
     * Single-id form of addPendingApks: the id is added once to each of the two stored lists. An
     * empty id does nothing.
     */
    public synchronized void addPendingApk(String apk) {
        if (!TextUtils.isEmpty(apk)) {
            List<String> newPendings = PrefsHelper.getStringList(StringDecoder.decode(""), this.context, StringDecoder.decode(""));
            if (newPendings == null) {
                newPendings = new ArrayList();
            }

            if (!newPendings.contains(apk)) {
                newPendings.add(apk);
            }

            PrefsHelper.putStringList(StringDecoder.decode(""), this.context, StringDecoder.decode(""), newPendings);
            List<String> pendingApks = PrefsHelper.getStringList(StringDecoder.decode(""), this.context, StringDecoder.decode(""));
            List<String> tmp;
            if (pendingApks == null) {
                tmp = new ArrayList();
            } else {
                tmp = new ArrayList(pendingApks);
            }

            if (!tmp.contains(apk)) {
                tmp.add(apk);
            }

            PrefsHelper.putStringList(StringDecoder.decode(""), this.context, StringDecoder.decode(""), tmp);
        }
    }

    /**
     * The list is written back only when it held the id. List.remove(Object) removes the first
     * occurrence.
     */
    public final synchronized void removePendingApk(String apk) {
        List<String> pendingApks = PrefsHelper.getStringList(StringDecoder.decode(""), this.context, StringDecoder.decode(""));
        if (pendingApks != null && pendingApks.contains(apk)) {
            pendingApks.remove(apk);
            PrefsHelper.putStringList(StringDecoder.decode(""), this.context, StringDecoder.decode(""), pendingApks);
        }

    }

    /**
     * startNow true makes canDownload refuse Wi-Fi-only downloads while Wi-Fi is not connected.
     */
    public boolean shouldDownload(String pkg, int targetVsCode, boolean fromUser) {
        return this.canDownload(pkg, targetVsCode, fromUser, true);
    }

    /**
     * 开始下载之前检查是否可以下载
     */
    public boolean canDownload(String pkg, int targetVersion, boolean fromUser, boolean startNow) {
        // The checks run in order, and the first refusal wins: policy, installed or downloaded
        // version, manager, network, Wi-Fi-only, then the state of any earlier download.
        DownloadInfo info = DownloadInfoStore.load(this.context, pkg);
        DownloadPolicy.Condition condition = DownloadPolicy.conditionOf(info);
        DownloadPolicy strategy = DownloadPolicy.getInstance(this.context);
        if (!strategy.isAllowed(condition)) {
            return false;
        } else if (this.context.getPackageName().equals(pkg) && targetVersion <= DeviceInfo2.getAppVersion(this.context, pkg)) {
            return false;
        } else {
            boolean hasFile;
            if (this.context.getPackageName().equals(pkg)) {
                hasFile = false;
                File apkFile = this.getDownloadedFile(pkg);
                if (apkFile != null && apkFile.exists()) {
                    PackageManager pm = this.context.getPackageManager();
                    // Flag 64 is PackageManager.GET_SIGNATURES. An unreadable archive gives
                    // version -1, so it never blocks a download. With target 120, an archive at
                    // 120 refuses, while one at 119 continues.
                    PackageInfo info2 = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), 64);
                    int versionCode = info2 != null ? info2.versionCode : -1;
                    hasFile = targetVersion <= versionCode;
                }

                if (hasFile) {
                    return false;
                }
            }

            // Other packages are refused only if installed at or above the target. A package that
            // is not installed always passes this check.
            if (!this.context.getPackageName().equals(pkg) && DeviceInfo2.isInstalled(this.context, pkg) && targetVersion <= DeviceInfo2.getAppVersion(this.context, pkg)) {
                return false;
            } else {
                DownloadManager downloadedListener = downloadManager();
                if (downloadedListener == null) {
                    return false;
                } else if (!NetworkUtils.isNetworkAvailable(this.context)) {
                    return false;
                } else if (startNow && hasFlagBit2(info.flag) && !NetworkUtils.isWifiConnected(this.context)) {
                    return false;
                } else {
                    String file = DownloadInfoStore.prefsName(pkg);
                    long id = PrefsHelper.getLong(file, this.context, StringDecoder.decode(""), -1L);
                    // No stored id means the package was never enqueued, so a first download is
                    // allowed.
                    if (id < 0L) {
                        return true;
                    } else {
                        int status = downloadedListener.queryDownloadStatus(this.context, id);
                        if (downloadedListener.isDownloading(status)) {
                            return false;
                        } else {
                            File apkFile = this.getDownloadedFile(pkg);
                            // A file that passes verification blocks a new download. The check
                            // itself may delete a bad file or remove the package from the pending
                            // list.
                            if (this.verifyDownloadedFile(pkg, apkFile, false)) {
                                return false;
                            } else if (status == downloadedListener.statusFailed()) {
                                // A user-started retry is always allowed. Otherwise the counter
                                // kept by startDownload decides: 2 allows another attempt, 3
                                // refuses.
                                if (fromUser) {
                                    return true;
                                } else {
                                    int retry = PrefsHelper.getInt(DownloadInfoStore.prefsName(pkg), this.context, StringDecoder.decode(""), 0);
                                    return retry < 3;
                                }
                            } else {
                                // Only a finished download whose file failed verification is
                                // fetched again. Any other status returns false.
                                return status == downloadedListener.statusFinish() ? true : false;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 停止下载
     */
    public void cancelDownload(Context ctx, String pkg) {
        // Uses the ctx argument rather than the stored context. Failed downloads are not
        // cancelled, and the stored id is kept in every case.
        if (UpdateManager.getInstance().getUpdateInfo() != null) {
            DownloadManager manager = UpdateManager.getInstance().getUpdateInfo().getDownloadManager();
            if (manager != null) {
                String file = DownloadInfoStore.prefsName(pkg);
                long id = PrefsHelper.getLong(file, ctx, StringDecoder.decode(""), -1L);
                if (id >= 0L) {
                    int status = manager.queryDownloadStatus(ctx, id);
                    if (status != manager.statusFailed()) {
                        manager.cancel(ctx, id);
                    }

                }
            }
        }
    }

    @WorkerThread
    public synchronized boolean verifyDownloadedFile(String pkg, File file, boolean noCheckMd5) {
        if (file == null) {
            return false;
        } else if (!file.isFile()) {
            try {
                FileHelper.delete(file);
            } catch (IOException e) {
                ;
            }

            return false;
        } else {
            String file1 = DownloadInfoStore.prefsName(pkg);
            // When noCheckMd5 is false and the stored boolean is true, the earlier result is
            // trusted without hashing. Passing true forces a fresh hash.
            if (!noCheckMd5 && PrefsHelper.getBoolean(file1, this.context, StringDecoder.decode(""), false)) {
                this.removePendingApk(pkg);
                return true;
            } else {
                // The expected hash comes from one key, or from a second key when the first is
                // empty. If both are empty the result is false and the file is kept.
                String onlineMd5 = PrefsHelper.getString(file1, this.context, StringDecoder.decode(""), (String)null);
                if (TextUtils.isEmpty(onlineMd5)) {
                    onlineMd5 = PrefsHelper.getString(file1, this.context, StringDecoder.decode(""), (String)null);
                }

                if (TextUtils.isEmpty(onlineMd5)) {
                    return false;
                }

                // The file is hashed with the named algorithm and hex-encoded. equals is
                // case-sensitive, so both sides must use the same letter case.
                String localMd5 = HexUtils.toHex(HashUtils.hash(StringDecoder.decode(""), file));
                if (onlineMd5.equals(localMd5)) {
                    // On a match, the verified marker is stored, one key is removed and the
                    // package leaves the pending list. On a mismatch, the file is deleted.
                    PrefsHelper.putBoolean(file1, this.context, StringDecoder.decode(""), true);
                    PrefsHelper.remove(file1, this.context, StringDecoder.decode(""));
                    this.removePendingApk(pkg);
                    return true;
                } else {
                    try {
                        FileHelper.delete(file);
                    } catch (IOException e) {
                        ;
                    }

                    return false;
                }
            }
        }
    }

    @Nullable
    public File getDownloadedFile(String pkg) {
        DownloadManager downloadedListener = downloadManager();
        if (downloadedListener != null) {
            File pendingApkDir = new File(downloadedListener.getNeptuneDownloadDir(context));
            if (!TextUtils.isEmpty(getFileName(pkg))) {
                File targetFile = new File(pendingApkDir, getFileName(pkg));
                if (targetFile.isFile()) {
                    return targetFile;
                }
            }
        }

        return null;
    }

    public synchronized void downloadAll(List<DownloadInfo> pending, String filePath) {
        for (DownloadInfo pkg : pending) {
            // Each entry's state field is passed as the target version.
            resumeIfNeeded(pkg.id, pkg.state, pkg.flag, filePath);
        }
    }

    /**
     * Each helper tests one bit: flags 67 (64 + 2 + 1) makes all three return true.
     */
    public boolean hasFlagBit64(int flag) {
        return (flag & 64) == 64;
    }

    public boolean hasFlagBit1(int flag) {
        return (flag & 1) == 1;
    }

    public boolean hasFlagBit2(int flag) {
        return (flag & 2) == 2;
    }
}

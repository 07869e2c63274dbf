/*
 * Groups the app's startup steps into separately called methods. Each one null-checks the
 * Application, Context or CloudFileListener it receives and hands it to one or more SDKs.
 * initWebViewDir and deleteStaleLock work as a pair: the first picks a per-process WebView data
 * directory suffix, and the second clears that directory's lock file when no process holds it.
 * isMainProcess compares a device-side value with a table entry, and SdkInitializer uses its
 * result to decide which setup runs.
 */
package app.core.init;

import kotlin.jvm.internal.Intrinsics;

import strings.codec.table.StringTable;
import app.core.common.build.BuildInfo;
import app.main.setup.config.impl.AppDownloadConfig;
import app.core.common.sdk.impl.BootstrapHandler;
import app.main.setup.config.impl.CloudFileListener;
import app.core.common.sdk.impl.ModuleHandler;
import app.download.Downloader;
import app.upgrade.UpdateScheduler;

import app.shield.sdk.device.DeviceIdProvider;
import platform.stats.core.report.SdkBootstrap;
import sdk.push.identifier.IdentifierManager;
import lib.modules.core.ModuleRegistry;
import app.cloud.config.SyncApi;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public final class AppInitializer {
    public final void initModules(Application app) {
        Intrinsics.checkNotNullParameter(app, StringTable.text(""));
        ModuleRegistry.register(app, ModuleHandler.class);
        ModuleRegistry.setRevision(BuildInfo.REVISION);
    }

    public final void initAnalytics(CloudFileListener listener) {
        Intrinsics.checkNotNullParameter(listener, StringTable.text(""));
        // The listener goes to IdentifierManager.init before the config is set, so the config is
        // installed on a manager that has already been initialised.
        IdentifierManager.init(listener);
        IdentifierManager.setConfig(new AppInitializer$IdentifierConfigImpl());
    }

    public final void initWebViewDir(Context context) {
        Intrinsics.checkNotNullParameter(context, StringTable.text(""));
        // Application.getProcessName and WebView.setDataDirectorySuffix exist only from API 28, so
        // older devices skip both the suffix and the lock cleanup.
        if (Build.VERSION.SDK_INT < 28) return;
        String processName = Application.getProcessName();
        // A process whose name equals the package name keeps the default WebView directory and an
        // empty suffix. Any other process, such as "com.example.app:push", gets its own directory.
        boolean isMainProcess = Intrinsics.areEqual(context.getPackageName(), processName);
        String suffix = "";
        if (!isMainProcess) {
            String pkg = processName;
            // When the platform reports no process name, the package name is used in its place
            // when building the suffix.
            if (TextUtils.isEmpty(pkg)) {
                pkg = context.getPackageName();
                Intrinsics.checkNotNullExpressionValue(pkg, StringTable.text(""));
            } else {
                Intrinsics.checkNotNullExpressionValue(pkg, StringTable.text(""));
            }
            // The suffix has to be set before this process first uses WebView. It lets two
            // processes use WebView without sharing one data directory.
            WebView.setDataDirectorySuffix(processName);
            // suffix is the table prefix followed by pkg, so it matches the directory name that
            // deleteStaleLock rebuilds.
            suffix = Intrinsics.stringPlus(StringTable.text(""), pkg);
        }
        // This also runs for the main process, with an empty suffix, so the default directory's
        // lock is checked too.
        deleteStaleLock(context, suffix);
    }

    public final void initApplication(Application app) {
        Intrinsics.checkNotNullParameter(app, StringTable.text(""));
        Downloader.init(app, new AppDownloadConfig());
        UpdateScheduler.init(app);
    }

    public final void initActivities(Application app) {
        Intrinsics.checkNotNullParameter(app, StringTable.text(""));
        SdkBootstrap.initialize(app, BootstrapHandler.class);
    }

    public final void initCore(CloudFileListener listener) {
        Intrinsics.checkNotNullParameter(listener, StringTable.text(""));
        // Thirteen table values are passed by position, so their order must match the configure
        // parameter list. The callback, listener and ListInfoProvider are attached only after
        // configuration.
        SyncApi.INSTANCE.configure(
            StringTable.text(""), StringTable.text(""),
            StringTable.text(""), StringTable.text(""),
            StringTable.text(""), StringTable.text(""),
            StringTable.text(""), StringTable.text(""),
            StringTable.text(""), StringTable.text(""),
            StringTable.text(""), StringTable.text(""),
            StringTable.text("")
        );
        SyncApi.INSTANCE.setCallback(listener);
        SyncApi.INSTANCE.attach(listener);
        SyncApi.INSTANCE.setProvider(new ListInfoProvider());
    }

    public final boolean isMainProcess() {
        // True only when DeviceIdProvider.get() equals the table entry exactly. A null from the
        // provider gives false, because areEqual is null-safe.
        return Intrinsics.areEqual(
            DeviceIdProvider.get(),
            StringTable.text("")
        );
    }

    // Removes the WebView data directory lock file when no other process holds it
    @TargetApi(28)
    public final void deleteStaleLock(Context context, String suffix) {
        // The path is dataDir, a separator, a table directory name and suffix, with a table file
        // name inside it. This matches the suffix built by initWebViewDir.
        String dataDir = context.getDataDir().getAbsolutePath();
        String path = dataDir + File.separator + StringTable.text("") + suffix;
        File lockFile = new File(path, StringTable.text(""));
        // When the file is absent there is nothing to clear, so no empty lock file is created
        // either.
        if (!lockFile.exists()) return;
        try {
            // tryLock returns a lock when no other process holds the file. A null result means
            // another process holds it; the file is then deleted and recreated empty, but only if
            // the deletion succeeded.
            FileLock lock = new RandomAccessFile(lockFile, StringTable.text("")).getChannel().tryLock();
            if (lock != null) {
                // The lock was free, so it is released at once and the file stays in place.
                lock.close();
            } else {
                createIfNeeded(lockFile, lockFile.delete());
            }
        } catch (Exception ex) {
            // Any failure, including tryLock throwing because this process already holds an
            // overlapping lock, also falls back to delete-and-recreate. The delete is skipped when
            // the file has already vanished.
            boolean deleted = lockFile.exists() ? lockFile.delete() : false;
            createIfNeeded(lockFile, deleted);
        }
    }

    /**
     * Recreates file as empty only when shouldCreate is true and the file does not exist. Any
     * exception from createNewFile is swallowed, which leaves the file absent.
     */
    public final void createIfNeeded(File file, boolean shouldCreate) {
        try {
            if (shouldCreate && !file.exists()) file.createNewFile();
        } catch (Exception ignored) {}
    }

}

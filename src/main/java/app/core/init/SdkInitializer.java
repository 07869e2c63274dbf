/*
 * Drives third-party and infrastructure setup for the Application. initSdks runs crash, native,
 * signing and push setup in each process that calls it. It then uses AppInitializer.isMainProcess
 * to gate progress and preference setup, and to launch PrivacyInitContinuation on the IO
 * dispatcher, which later calls back into initHuaweiMl. PrivacyGate keeps a consent flag in
 * preferences, and initLogger links LogManager's debug callback to onDebugChanged.
 */
package app.core.init;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import strings.codec.table.StringTable;
import app.core.common.listener.ProgressListenerFactory;
import app.core.common.prefs.PrefsAdapter;
import app.core.common.progress.ProgressDispatcher;
import app.main.setup.config.impl.CrashReporter;
import app.core.feature.progress.ProgressCenter;
import sdk.storage.prefs.PrefsHelper;
import app.logging.core.api.LogManager;
import app.platform.core.PlatformInit;

import app.shield.sdk.device.DeviceIdProvider;
import app.shield.sdk.device.SignerFactory;
import lib.crash.core.CrashSdk;
import sdk.service.push.PushSettings;
import lib.ndk.loader.core.NativeLibLoader;
import app.cloud.config.SyncApi;

import android.app.Application;
import android.content.Context;

import com.huawei.hms.mlsdk.common.MLApplication;

import org.corelab.fornax.Fornax;
import org.hera.crash.ndk.ANRCapture;

/**
 * 第三方 SDK 初始化器
 * 负责初始化所有第三方 SDK 和基础设施
 */
public final class SdkInitializer {
    /** 调试模式标记 */
    public static boolean debugMode;

    public static final boolean isDebugMode() {
        return debugMode;
    }

    /** 隐私合规门控 */
    public static final PrivacyGate privacyGate;

    /**
     * A shared helper whose isMainProcess result gates both the main-process setup and the
     * coroutine launch in initSdks.
     */
    public final AppInitializer initializer = new AppInitializer();

    static {
        StringTable.text("");
        StringTable.text("");
        // Created through the marker constructor, which only delegates to the no-argument one.
        privacyGate = new PrivacyGate(null);
    }

    /**
     * 隐私合规门控
     */
    public static final class PrivacyGate {
        public PrivacyGate() {}

        public final boolean hasConsent(Context context) {
            Intrinsics.checkNotNullParameter(context, StringTable.text(""));
            // In debug mode consent is reported as absent, whatever is stored.
            if (isDebugMode()) return false;
            // The stored flag is read with a default of true. A device that has never stored it
            // counts as consented until revokeConsent writes false.
            return PrefsHelper.getBoolean(StringTable.text(""), context, StringTable.text(""), true);
        }

        public final void revokeConsent(Context context) {
            Intrinsics.checkNotNullParameter(context, StringTable.text(""));
            PrefsHelper.putBoolean(StringTable.text(""), context, StringTable.text(""), false);
        }

        public PrivacyGate(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * 初始化主要模块
     * @param app Application 实例
     */
    public final void initSdks(Application app) {
        Intrinsics.checkNotNullParameter(app, StringTable.text(""));

        // 10000 ms gives SyncApi requests a ten-second timeout, set before any other setup step.
        SyncApi.INSTANCE.setTimeoutMillis(10000L);

        CrashReporter.initCrashReporter(app);

        PlatformInit.init(app);

        // 初始化 Hera NDK ANR 捕获
        ANRCapture.nativeInit();

        CrashSdk.init();

        NativeLibLoader.load();

        SignerFactory.init(StringTable.text(""));

        PushSettings.getStatus();

        // Evaluated once and reused, so both main-process blocks see the same answer.
        boolean isMainProcess = initializer.isMainProcess();

        if (isMainProcess) {
            ProgressDispatcher.init(app);

            PrefsAdapter.init(app.getApplicationContext());

            ProgressCenter.Companion.setListener(ProgressListenerFactory.Companion.create());
        }

        // 在包名加后缀命名的进程中不再继续
        if (Intrinsics.areEqual(DeviceIdProvider.get(),
                Intrinsics.stringPlus(app.getPackageName(), StringTable.text("")))) {
            // Returning here also skips the coroutine launch below, so PrivacyInitContinuation
            // never runs in that process.
            return;
        }

        // The launch is fire-and-forget in a new scope. initSdks returns before the post-consent
        // work finishes, and nothing here cancels it.
        if (isMainProcess) {
            // 在 IO 协程中执行隐私同意后的初始化
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new PrivacyInitContinuation(app, this, null));
        }
    }

    /**
     * 初始化日志系统
     * @param app Application 实例
     */
    public final void initLogger(Application app) {
        Intrinsics.checkNotNullParameter(app, StringTable.text(""));
        LogManager.init(app);
        // The lambda forwards each debug flag change to onDebugChanged.
        LogManager.setDebugListener(debug -> onDebugChanged(debug));
    }



    public static final void onDebugChanged(boolean debug) {
        // Intentionally does nothing
    }

    public final void initHuaweiMl(Application app) {
        Intrinsics.checkNotNullParameter(app, StringTable.text(""));
        // When Fornax reports disabled, MLApplication is not initialised and gets no key or
        // region.
        if (Fornax.Companion.isDisabled()) return;
        MLApplication.initialize(app);
        MLApplication.getInstance().setApiKey(StringTable.text(""));
        MLApplication.getInstance().setUserRegion(1002);
    }
}

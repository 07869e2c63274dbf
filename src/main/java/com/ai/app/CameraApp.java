/*
 * Acts as the application delegate behind a patch-capable base class, whose hooks
 * onBaseContextAttached, onCreate, onAttributionComplete and onPrivacyAgreementAgreed each start a
 * different group of SDKs. Each instance holds two initializers: appSdkInit for web view, module,
 * core, analytics and organic-start setup, and agreedInit for logger and ML setup. onCreate
 * publishes the current application and delegate in static fields. A process-name check lets crash
 * and push processes skip most of that setup. Global context reads go through the companion, which
 * asks AppContext rather than the static fields.
 */
package com.ai.app;

import kotlin.text.StringsKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.luck.picture.lib.engine.PictureSelectorEngine;
import app.core.init.WebLauncher;
import app.core.init.AppInitializer;
import app.core.startup.SplashConfig;
import com.ai.core.InitCallback;
import com.ai.core.PictureSelectorInit;
import app.core.init.SdkInitializer;
import app.main.ui.picker.PickerFactory;
import strings.codec.table.StringTable;
import com.ai.base.patch.BuildConfigInit;
import com.ai.base.patch.PatchLogger;
import app.main.setup.config.impl.CloudFileListener;
import com.ai.report.EventReporter;
import com.ai.base.common.track.PostInitTask;

import sdk.base.app.AppContext;
import app.shield.sdk.device.DeviceIdProvider;
import sdk.core.app.prefs.DefaultChannelInfo;
import sdk.common.app.thread.WorkerThread;
import sdk.patch.loader.PatchLoader;
import app.permission.core.PermissionHelper;
import sdk.util.process.ProcessUtils;

import welnotia.RefundApplyActivity;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import androidx.annotation.AnyThread;
import androidx.annotation.UiThread;

import com.luck.picture.lib.app.IApp;
import com.tencent.tinker.entry.ApplicationLike;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.brilaria.mediation.runtime.MediationInitializer;

public final class CameraApp extends TinkerBaseApplication implements IApp {
    /**
     * Single companion instance; getGlobalContext and initKeepAlive delegate to it.
     */
    public static final CameraApp.Companion Companion = new CameraApp.Companion(null);
    public static long FIRST_START_DELAY = 80L;
    /**
     * Both statics stay null until onCreate stores the application and this delegate.
     */
    public static Application applicationInstance;
    public static ApplicationLike applicationLike;
    public static long registerWakeTime;

    /**
     * Created once per delegate and shared by onBaseContextAttached, onCreate and
     * onAttributionComplete, so its setup calls all land on the same object.
     */
    public final AppInitializer appSdkInit = new AppInitializer();

    /**
     * Used only in onAttributionComplete for the logger and in onPrivacyAgreementAgreed for ML
     * setup.
     */
    public final SdkInitializer agreedInit = new SdkInitializer();

    public CameraApp(Application application, int flags, boolean loadFlag, long startElapsedTime, long startMillisTime, Intent resultIntent) {
        super(application, flags, loadFlag, startElapsedTime, startMillisTime, resultIntent);
    }

    /**
     * Plain static reads and writes of the shared fields with no checks, so a getter returns null
     * if called before onCreate.
     */
    public static final Application access$getApplicationInstance$cp() {
        return applicationInstance;
    }

    public static final ApplicationLike access$getApplicationLike$cp() {
        return applicationLike;
    }

    public static final void access$setApplicationInstance$cp(Application applicationInstance) {
        CameraApp.applicationInstance = applicationInstance;
    }

    public static final void access$setApplicationLike$cp(ApplicationLike applicationLike) {
        CameraApp.applicationLike = applicationLike;
    }

    /**
     * Reads the application from AppContext, not from applicationInstance, and fails with an
     * exception if AppContext holds none yet.
     */
    @AnyThread
    public static final Context getGlobalContext() {
        return Companion.getContext();
    }

    @UiThread
    public static final void initKeepAlive() {
        Companion.keepAlive();
    }

    // Looks up hidden framework members through reflection and switches a boolean flag on.
    private final void closeAndroid10Dialog() {
        // A failure here is printed and does not stop the second block, which runs independently.
        try {
            Constructor declaredConstructor = Class.forName(StringTable.get("")).getDeclaredConstructor(String.class);
            Intrinsics.checkNotNullExpressionValue(declaredConstructor, StringTable.get(""));
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The second lookup needs a static method, since it is invoked with a null receiver, and
        // its result must be non-null before the field is set on it; any failure is swallowed
        // silently.
        try {
            Class<?> cls = Class.forName(StringTable.get(""));
            Method declaredMethod = cls.getDeclaredMethod(StringTable.get(""));
            Intrinsics.checkNotNullExpressionValue(declaredMethod, StringTable.get(""));
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            Intrinsics.checkNotNullExpressionValue(invoke, StringTable.get(""));
            Field declaredField = cls.getDeclaredField(StringTable.get(""));
            Intrinsics.checkNotNullExpressionValue(declaredField, StringTable.get(""));
            declaredField.setAccessible(true);
            declaredField.setBoolean(invoke, true);
        } catch (Exception unused) {
        }
    }

    /**
     * Returns true at once for a crash process; otherwise the name is checked for null, and any
     * failure there throws, then matched case-sensitively against two suffixes, either of which
     * yields true.
     */
    private final boolean isCrashOrPushProcess() {
        boolean matches;
        String processName = DeviceIdProvider.getProcessName();
        if (ProcessUtils.isCrashProcess(processName)) {
            return true;
        }
        Intrinsics.checkNotNullExpressionValue(processName, StringTable.get(""));
        if (!StringsKt.endsWith(processName, StringTable.get(""), false) && !StringsKt.endsWith(processName, StringTable.get(""), false)) {
            matches = false;
        } else {
            matches = true;
        }
        return matches;
    }

    /**
     * Runs on the worker thread posted from onCreate, only in the main process.
     */
    public static final void onCreate$lambda_1(Application application) {
        Intrinsics.checkNotNullParameter(application, StringTable.get(""));
        PostInitTask.run(application);
    }

    /**
     * Builds a notification from the default channel info for the given application.
     */
    public static final Notification onCreate$lambda_2(Application application) {
        Intrinsics.checkNotNullParameter(application, StringTable.get(""));
        return DefaultChannelInfo.getInstance().buildNotification(application);
    }

    @Override
    public Class<? extends Activity>[] activitiesAllowedStartBeforePrivacyAgreementAgreed() {
        // Returns the web launcher's activity class and the refund activity, in that order.
        return new Class[]{WebLauncher.INSTANCE.getWebActivityClass(), RefundApplyActivity.class};
    }

    /**
     * Same object as getApplication, but checked to be non-null before it is returned.
     */
    public Context getAppContext() {
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, StringTable.get(""));
        return application;
    }

    @Override
    public void startSplashActivity() {
        WebLauncher launcher = WebLauncher.INSTANCE;
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, StringTable.get(""));
        WebLauncher.launchActivityDefault(launcher, application, false, 2, null);
    }

    @Override
    public SplashConfig.Attribute getAttribution(Context context) {
        Intrinsics.checkNotNullParameter(context, StringTable.get(""));
        // One-slot array so the callback lambda can write the result back into this method's
        // scope.
        final SplashConfig.Attribute[] cached = new SplashConfig.Attribute[1];
        kotlin.jvm.functions.Function1<SplashConfig.Attribute, kotlin.Unit> read = attribute -> {
            cached[0] = attribute;
            return kotlin.Unit.INSTANCE;
        };
        // The callback is removed right after the query, so the result is non-null only if query
        // delivered it before returning; otherwise null is returned.
        SplashConfig.INSTANCE.query(context, read);
        SplashConfig.INSTANCE.removeCallback(read);
        return cached[0];
    }

    public PictureSelectorEngine getPictureSelectorEngine() {
        // Creates a new factory on every call; nothing is cached.
        return new PickerFactory();
    }

    @Override
    public boolean isPrivacyAgreementAgreed() {
        // Static gate shared by all instances; the result is the negation of its hasConsent answer
        // for the current application.
        SdkInitializer.PrivacyGate privacyGate = SdkInitializer.privacyGate;
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, StringTable.get(""));
        return !privacyGate.hasConsent(application);
    }

    @Override
    public void onBaseContextAttached(Application application, boolean isMainProcess, boolean flag) {
        Intrinsics.checkNotNullParameter(application, StringTable.get(""));
        // AppContext is set up before the base hook runs, and the web view directory and patch
        // loader follow it.
        AppContext.initialize(application, 1, StringTable.get(""), false, StringTable.get(""), com.qq.e.R.string.app_name, com.tortevia.wallpaperaccts.R.mipmap.ic_launcher);
        super.onBaseContextAttached(application, isMainProcess, flag);
        this.appSdkInit.initWebViewDir(application);
        PatchLoader.onApplicationCreated(this);
        PatchLogger.init();
    }

    @Override
    public void onAttributionComplete(Application application, SplashConfig.Attribute source, boolean flag) {
        Intrinsics.checkNotNullParameter(application, StringTable.get(""));
        Intrinsics.checkNotNullParameter(source, StringTable.get(""));
        // Every attribution source must be handled; anything else is rejected.
        switch (source) {
            case ORGANIC:
                StringTable.get("");
                break;
            case NON_ORGANIC:
                StringTable.get("");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The base handling runs for both sources; only ORGANIC then goes on to start application,
        // activity and logger setup and report "app_start".
        super.onAttributionComplete(application, source, flag);
        if (source == SplashConfig.Attribute.ORGANIC) {
            this.appSdkInit.initApplication(application);
            this.appSdkInit.initActivities(application);
            this.agreedInit.initLogger(application);
            EventReporter.report("app_start", null, null);
        }
    }

    @Override
    public void onCreate(Application application, boolean isMainProcess, boolean flag) {
        Intrinsics.checkNotNullParameter(application, StringTable.get(""));
        // The base hook and picture selector setup come before the statics are published.
        super.onCreate(application, isMainProcess, flag);
        PictureSelectorInit.Holder.init(application);
        applicationInstance = application;
        applicationLike = this;
        ApplicationInfo applicationInfo = application.getApplicationInfo();
        // The theme is applied only when application info is available.
        if (applicationInfo != null) {
            application.setTheme(applicationInfo.theme);
        }
        // Runs in every process, before the crash or push check returns early.
        closeAndroid10Dialog();
        if (isCrashOrPushProcess()) {
            return;
        }
        try {
            // A failure here is ignored so that module setup still runs.
            BuildConfigInit.initBuildConfig(application);
        } catch (Exception unused) {
        }
        this.appSdkInit.initModules(application);
        PermissionHelper.setAutoRequestPermission(false);
        // The same listener instance is handed to both core and analytics setup.
        CloudFileListener cloudFileListener = new CloudFileListener();
        this.appSdkInit.initCore(cloudFileListener);
        this.appSdkInit.initAnalytics(cloudFileListener);
        // Background post-init work and the debug-mode switch happen only in the main process.
        if (isMainProcess) {
            WorkerThread.getInstance().post(() -> onCreate$lambda_1(application));
            MediationInitializer.initDelegate.applyDebugMode(false);
        }
        // The callback is registered only when AppContext reports that setup is still needed, in
        // every process that reached this point.
        if (AppContext.shouldInit()) {
            AppContext.registerCallback(new InitCallback(application));
        }
    }

    @Override
    public void onPrivacyAgreementAgreed(Application application, boolean flag) {
        Intrinsics.checkNotNullParameter(application, StringTable.get(""));
        super.onPrivacyAgreementAgreed(application, flag);
        // Crash and push processes skip patching and ML setup even after consent.
        if (isCrashOrPushProcess()) {
            return;
        }
        // The loader is initialized before it is started.
        PatchLoader.init(this);
        PatchLoader.start();
        this.agreedInit.initHuaweiMl(application);
    }

    public static final class Companion {
        public Companion() {
        }

        @AnyThread
        public final Context getContext() {
            Application application = AppContext.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, StringTable.get(""));
            return application;
        }

        /**
         * Extra constructor that ignores its marker and delegates to the no-argument one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @UiThread
        public final void keepAlive() {
            // Nothing to do.
        }
    }
}

/*
 * A Kotlin coroutine body, launched by SdkInitializer.initSdks, that runs the post-consent startup
 * work in one pass. It starts ServiceManager, runs StartupTasks, syncs ProgressRepository, runs
 * ExtraInitializer, and finally calls back into the owning SdkInitializer for initHuaweiMl. The
 * body has no suspension points, so invokeSuspend completes in a single call on whatever
 * dispatcher launched it.
 */
package app.core.init;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import strings.codec.table.StringTable;
import app.core.common.progress.ProgressRepository;
import app.core.feature.startup.StartupTasks;
import app.extra.common.ExtraInitializer;
import app.service.manager.ServiceManager;

import android.app.Application;

/**
 * 隐私合规后的初始化协程
 */
@DebugMetadata(c = "com.ai.app.AppSdkAgreedPrivacyInit$onCreateInit$1", f = "AppSdkAgreedPrivacyInit.kt", l = {}, m = "invokeSuspend")
public final class PrivacyInitContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // The coroutine state. It stays 0 because the body never suspends, and any other value makes
    // invokeSuspend throw.
    public int label;

    public PrivacyInitContinuation(Application app, SdkInitializer sdkInitializer, Continuation<? super PrivacyInitContinuation> completion) {
        super(2, (Continuation) completion);
        application = app;
        this.sdkInitializer = sdkInitializer;
    }

    public final Application application;
    public final SdkInitializer sdkInitializer;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets a fresh instance carrying the same application and SdkInitializer, so
        // this object's label is never reused.
        return (Continuation<Unit>) (Continuation) new PrivacyInitContinuation(application, sdkInitializer, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((PrivacyInitContinuation) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label != 0) {
            throw new IllegalStateException(StringTable.text(""));
        }
        // If the coroutine was resumed with a failure, this rethrows that exception before any
        // startup step runs.
        ResultKt.throwOnFailure(result);
        // The steps run in this fixed order. An exception from one stops all later steps,
        // including the ML setup.
        ServiceManager.getInstance(application).start(application);
        StartupTasks.run(application);
        ProgressRepository.syncDefault(ProgressRepository.INSTANCE, false, 1, (Object) null);
        ExtraInitializer.init(application);
        sdkInitializer.initHuaweiMl(application);
        return Unit.INSTANCE;
    }
}

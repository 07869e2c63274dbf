/*
 * A coroutine body that asks VipRepository for the VIP status: invoke creates a fresh instance
 * bound to the caller's continuation and runs invokeSuspend, which returns the status directly
 * since the body has no suspension point.
 */
package com.ai.app.vip.presenter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.core.pay.vip.VipRepository;
import app.core.pay.vip.VipStatus;

/** The rights request of VipEquityPresenter.checkRights, run on the IO dispatcher. */
public final class FetchRightsTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super VipStatus>, Object> {
    public int label;

    public FetchRightsTask(Continuation<? super FetchRightsTask> completion) {
        super(2, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // label stays 0 because nothing here suspends; any other value means the lambda was
        // resumed without being invoked first.
        if (this.label != 0) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Rethrows the failure if the coroutine was resumed with an exception instead of a value.
        ResultKt.throwOnFailure(obj);
        return VipRepository.INSTANCE.requestVipStatus();
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FetchRightsTask((Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super VipStatus> continuation) {
        return ((FetchRightsTask) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}

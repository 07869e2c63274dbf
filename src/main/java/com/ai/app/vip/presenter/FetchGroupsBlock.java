/*
 * Wraps one call to VipRepository.fetchGoodsGroups as a coroutine body whose result is the list of
 * VipGoodsGroup. LoadGoodsBlock runs it on the IO dispatcher through withContext and resumes with
 * the list. create makes a fresh instance for each start, and invoke runs it straight away with
 * Unit.
 */
package com.ai.app.vip.presenter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import strings.codec.table.StringTable;
import app.core.pay.vip.VipRepository;

import com.brilaria.lazyprofit.bean.VipGoodsGroup;

import java.util.List;

@DebugMetadata(c = "", f = "VipEquityPresenter.kt", l = {}, m = "invokeSuspend")
public final class FetchGroupsBlock extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<VipGoodsGroup>>, Object> {
    // Stays 0 because nothing in the body suspends; any other value throws.
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label != 0) {
            throw new IllegalStateException(StringTable.decode(""));
        }
        // Rethrows a failure handed in as the resume value.
        ResultKt.throwOnFailure(obj);
        // The list is returned as is, and any exception from the repository propagates out of
        // withContext to the caller's catch blocks.
        return VipRepository.INSTANCE.fetchGoodsGroups();
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // With no captured state, the copy only binds the new continuation.
        return (Continuation<Unit>) (Continuation) new FetchGroupsBlock((Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super List<VipGoodsGroup>> continuation) {
        return ((FetchGroupsBlock) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public FetchGroupsBlock(Continuation<? super FetchGroupsBlock> completion) {
        super(2, (Continuation) completion);
    }
}

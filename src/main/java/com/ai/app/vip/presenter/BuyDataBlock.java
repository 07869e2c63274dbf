/*
 * Runs a one-shot coroutine body that asks VipRepository to start a purchase for one goods item
 * and returns the repository's String reply as the coroutine result. The constructor captures the
 * goods id, group type, auto-renew flag and extra text. create copies them into a fresh instance
 * bound to a new continuation, and invoke builds that instance and runs its body at once with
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

@DebugMetadata(c = "com.ai.app.vip.presenter.VipEquityPresenter$buy$1$data$1", f = "VipEquityPresenter.kt", l = {}, m = "invokeSuspend")
public final class BuyDataBlock extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super String>, Object> {
    // Never changed here because the body has no suspension point, so it stays 0; any other value
    // ends in IllegalStateException.
    public int label;
    public final boolean autoRenew;
    public final String extra;
    public final int groupType;
    public final String goodsId;
    @Override
    public final Object invokeSuspend(Object obj) {
        // The suspension marker is discarded because no call in this body can suspend.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label != 0) {
            throw new IllegalStateException(StringTable.decode(""));
        }
        // Rethrows a failure passed in as the resume value before any repository work starts.
        ResultKt.throwOnFailure(obj);
        VipRepository vipRepository = VipRepository.INSTANCE;
        String str = this.goodsId;
        // The group type is sent as decimal text, for example 3 becomes "3".
        String valueOf = String.valueOf(this.groupType);
        boolean z = this.autoRenew;
        String str2 = this.extra;
        // A null extra is replaced by the empty literal, so requestBuy never receives null as its
        // fourth argument.
        if (str2 == null) {
            str2 = "";
        }
        return vipRepository.requestBuy(str, valueOf, z, str2);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is ignored; the copy starts at label 0 with the same captured
        // purchase arguments.
        return (Continuation<Unit>) (Continuation) new BuyDataBlock(this.goodsId, this.groupType, this.autoRenew, this.extra, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super String> continuation) {
        return ((BuyDataBlock) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public BuyDataBlock(String goodsId, int groupType, boolean renew, String purchaseExtra, Continuation<? super BuyDataBlock> completion) {
        // Arity 2 matches Function2, which takes the scope and the continuation.
        super(2, (Continuation) completion);
        this.goodsId = goodsId;
        this.groupType = groupType;
        this.autoRenew = renew;
        this.extra = purchaseExtra;
    }
}

/*
 * A bound function reference that lets the EmojiBlank list binder call back into an
 * EmojiShowFragment. invoke casts the clicked item and forwards it through dispatchBackupsClick to
 * handleBackupsClick.
 */
package com.ai.fragment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.ai.entity.EmojiBlank;

public final class BackupsClickAdapter extends FunctionReferenceImpl implements Function1 {
    public final void onClick(EmojiBlank p1) {
        Intrinsics.checkNotNullParameter(p1, "");
        EmojiShowFragment.dispatchBackupsClick((EmojiShowFragment) receiver, p1);
    }

    @Override
    public Object invoke(Object o) {
        onClick((EmojiBlank) o);
        return Unit.INSTANCE;
    }

    public BackupsClickAdapter(Object receiver) {
        // Arity 1 with the fragment as bound receiver; onClick casts the receiver, so any other
        // type throws ClassCastException.
        super(1, receiver, EmojiShowFragment.class, "onItemBackupsClick", "onItemBackupsClick(Lcom/ai/entity/EmojiBlank;)V", 0);
    }
}

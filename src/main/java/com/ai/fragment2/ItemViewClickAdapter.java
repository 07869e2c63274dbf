/*
 * A bound function reference that lets the Annotation2 list binder call back into an
 * EmojiShowFragment. invoke casts the clicked item and forwards it through dispatchItemViewClick
 * to onItemViewClick, which removes it from the view model.
 */
package com.ai.fragment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import app.data.model.Annotation2;

public final class ItemViewClickAdapter extends FunctionReferenceImpl implements Function1 {
    public final void onClick(Annotation2 p1) {
        Intrinsics.checkNotNullParameter(p1, "");
        EmojiShowFragment.dispatchItemViewClick((EmojiShowFragment) receiver, p1);
    }

    @Override
    public Object invoke(Object o) {
        onClick((Annotation2) o);
        return Unit.INSTANCE;
    }

    public ItemViewClickAdapter(Object receiver) {
        // Arity 1 with the fragment as bound receiver; onClick casts the receiver, so any other
        // type throws ClassCastException.
        super(1, receiver, EmojiShowFragment.class, "onItemViewClick", "onItemViewClick(Lcom/vanniktech/emoji/Emoji;)V", 0);
    }
}

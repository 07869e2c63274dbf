package com.ai.fragment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.vanniktech.emoji.Emoji;

public final class ItemViewClickAdapter extends FunctionReferenceImpl implements Function1 {
    public final void onClick(Emoji p1) {
        Intrinsics.checkNotNullParameter(p1, "");
        EmojiShowFragment.dispatchItemViewClick((EmojiShowFragment) receiver, p1);
    }

    @Override
    public Object invoke(Object o) {
        onClick((Emoji) o);
        return Unit.INSTANCE;
    }

    public ItemViewClickAdapter(Object receiver) {
        super(1, receiver, EmojiShowFragment.class, "onItemViewClick", "onItemViewClick(Lcom/vanniktech/emoji/Emoji;)V", 0);
    }
}

/*
 * Wraps the fragment's emoji click as a one-argument Kotlin function bound to an
 * EmojiPickerFragment, so the page binder can pass tapped emojis on to the annotation view model.
 */
package com.ai.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.data.model.Annotation2;

public final class ItemClickHandler extends FunctionReferenceImpl implements Function1 {
   public ItemClickHandler(Object receiver) {
      super(1, receiver, EmojiPickerFragment.class, "onItemViewClick", "onItemViewClick(Lcom/vanniktech/emoji/Emoji;)V", 0);
   }

   @Override
   public Object invoke(Object emoji) {
      // Casts without a check, so an argument that is not an Annotation2 throws
      // ClassCastException.
      this.onItemViewClick((Annotation2)emoji);
      return Unit.INSTANCE;
   }

   public final void onItemViewClick(Annotation2 emoji) {
      EmojiPickerFragment.handleEmojiClick((EmojiPickerFragment)this.receiver, emoji);
   }
}

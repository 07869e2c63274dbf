/*
 * Wraps the fragment's category click as a one-argument Kotlin function bound to an
 * EmojiPickerFragment, so the category bar's binder can call it and the fragment moves its pager
 * to that category.
 */
package com.ai.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.main.entity.EmojiCategory;

public final class CategoryClickHandler extends FunctionReferenceImpl implements Function1 {
   public CategoryClickHandler(Object receiver) {
      super(1, receiver, EmojiPickerFragment.class, "onEmojiCategoryClick", "onEmojiCategoryClick(Lcom/ai/entity/EmojiCategoryBean;)V", 0);
   }

   @Override
   public Object invoke(Object category) {
      // Casts without a check, so an argument that is not an EmojiCategory throws
      // ClassCastException.
      this.onEmojiCategoryClick((EmojiCategory)category);
      return Unit.INSTANCE;
   }

   public final void onEmojiCategoryClick(EmojiCategory category) {
      EmojiPickerFragment.handleCategoryClick((EmojiPickerFragment)this.receiver, category);
   }
}

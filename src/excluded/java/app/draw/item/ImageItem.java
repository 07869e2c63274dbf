/*
 * Binds an Annotation2 into one list row. The row's EmojiImageView draws the model with the theme
 * colors from the row's context. A tap anywhere on the row passes that same model to the callback
 * given at construction.
 */
package app.draw.item;

import StringTable.common.util.ThemeHelper;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import app.draw.base.ViewExtensions;
import app.common.model.Annotation2;

import welnotia.EmojiImageView;

import android.content.Context;
import android.view.View;

import com.tortevia.wallpaperaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageItem extends ItemBinder<Annotation2> {
   public final Function1<Annotation2, Unit> onClick;

   public ImageItem(Function1<? super Annotation2, Unit> onClick) {
      super();
      // The cast narrows the contravariant parameter type so the field can be invoked with an
      // Annotation2. A function that accepts any supertype of Annotation2 also accepts
      // Annotation2.
      this.onClick = (Function1<Annotation2, Unit>) onClick;
   }

   public final Function1<Annotation2, Unit> getOnClick() {
      return this.onClick;
   }

   @Override
   public int getLayoutId() {
      return R.layout.bd;
   }

   @Override
   public void bindModel(Annotation2 model, ItemViewHolder viewHolder) {
      EmojiImageView imageView = viewHolder.itemView.findViewById(R.id.i9);
      ThemeHelper themeHelper = ThemeHelper.INSTANCE;
      Context context = viewHolder.itemView.getContext();
      // Theme colors are looked up on every bind rather than cached in the binder.
      imageView.applyEmoji(themeHelper.getThemeColors(context), model, null);
      Function1<View, Unit> onClick = it -> {
         ImageItem.this.getOnClick().invoke(model);
         return Unit.INSTANCE;
      };
      // setSafeClick is called on every bind with a lambda that captures this bind's model.
      ViewExtensions.INSTANCE.setSafeClick(viewHolder.itemView, onClick);
   }
}

/*
 * Binds an Annotation2 row in the same way as ImageItem, but with layout bh and image view i4. The
 * tap is wired with a plain setOnClickListener on the whole row instead of setSafeClick, and the
 * stored callback receives the bound model.
 */
package app.draw.item;

import StringTable.common.util.ThemeHelper;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import app.data.model.Annotation2;

import welnotia.EmojiImageView;

import android.content.Context;
import android.view.View;

import com.tortevia.wallpaperaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionItem extends ItemBinder<Annotation2> {
   public final Function1<Annotation2, Unit> onClick;

   public ActionItem(Function1<? super Annotation2, Unit> onClick) {
      super();
      // The cast narrows the contravariant parameter type so the field can be invoked with an
      // Annotation2.
      this.onClick = (Function1<Annotation2, Unit>)onClick;
   }

   @Override
   public int getLayoutId() {
      return R.layout.bh;
   }

   @Override
   public void bind(final Annotation2 model, ItemViewHolder viewHolder) {
      EmojiImageView imageView = viewHolder.itemView.findViewById(R.id.i4);
      ThemeHelper themeHelper = ThemeHelper.INSTANCE;
      Context context = viewHolder.itemView.getContext();
      imageView.applyEmoji(themeHelper.getThemeColors(context), model, null);
      // A view holds one OnClickListener, so setting a new one on each bind replaces the listener
      // from the row's previous model.
      viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            ActionItem.this.onClick.invoke(model);
         }
      });
   }
}

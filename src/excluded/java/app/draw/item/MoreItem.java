/*
 * Binds a MoreModel row whose only behaviour is click handling. A tap on the child view R.id.a4w,
 * not on the whole row, runs the no-argument callback. The model's contents are never read.
 */
package app.draw.item;

import app.main.entity.MoreModel;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import app.draw.base.ViewExtensions;

import android.view.View;

import com.tortevia.wallpaperaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MoreItem extends ItemBinder<MoreModel> {
   public final Function0<Unit> onClick;

   public MoreItem(Function0<Unit> onClick) {
      super();
      this.onClick = onClick;
   }

   public final Function0<Unit> getOnClick() {
      return this.onClick;
   }

   @Override
   public int getLayoutId() {
      return R.layout.bl;
   }

   @Override
   public void bindModel(MoreModel model, ItemViewHolder viewHolder) {
      View view = viewHolder.itemView.findViewById(R.id.a4w);
      // The callback takes no argument, so every MoreItem row triggers the same action whatever
      // its model holds.
      Function1<View, Unit> onClick = clicked -> {
         MoreItem.this.getOnClick().invoke();
         return Unit.INSTANCE;
      };
      ViewExtensions.INSTANCE.setSafeClick(view, onClick);
   }
}

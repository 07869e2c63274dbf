/*
 * Binds a CountValue row. When the model's count is non-null, its int value is passed to the
 * TextView R.id.in. A tap on the whole row runs the no-argument callback through setSafeClick.
 */
package app.draw.item;

import app.main.entity.CountValue;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import StringTable.core.common.ViewExtensions;

import android.view.View;
import android.widget.TextView;

import com.tortevia.wallpaperaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CountItem extends ItemBinder<CountValue> {
   public final Function0<Unit> onClick;

   public CountItem(Function0<Unit> onClick) {
      super();
      this.onClick = onClick;
   }

   public final Function0<Unit> getOnClick() {
      return this.onClick;
   }

   @Override
   public int getLayoutId() {
      return R.layout.bk;
   }

   @Override
   public void bind(CountValue model, ItemViewHolder viewHolder) {
      Number count = model.getCount();
      // A null count skips the text update, so a recycled view keeps its earlier text; the click
      // is still wired.
      if (count != null) {
         int textRes = count.intValue();
         TextView textView = viewHolder.itemView.findViewById(R.id.in);
         // Passing an int selects the TextView overload that takes a string resource id.
         textView.setText(textRes);
      }

      // The lambda ignores the clicked view and the model; every row runs the same callback.
      Function1<View, Unit> onClick = it -> {
         CountItem.this.getOnClick().invoke();
         return Unit.INSTANCE;
      };
      ViewExtensions.INSTANCE.setSafeClick(viewHolder.itemView, onClick);
   }
}

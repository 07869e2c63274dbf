package app.draw.item;

import app.draw.data.record.DrawRecord;
import app.ai.db.entity.SortOrder;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import app.draw.base.ViewExtensions;

import android.view.View;
import android.widget.ImageView;

import com.tortevia.wallpaperaccts.R;
import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shared binding for thumbnails backed by a DrawRecord. Subclasses supply the tap callback through
 * getOnClick.
 */
public abstract class BaseThumbItem<Model extends Object> extends ItemBinder<Model> {
   public BaseThumbItem(Function1<? super DrawRecord, Unit> onClick) {
      super();
   }

   public abstract Function1<DrawRecord, Unit> getOnClick();

   public final void bindRecord(final DrawRecord record, ItemViewHolder viewHolder) {
      ViewExtensions viewExtensions = ViewExtensions.INSTANCE;
      final View itemView = viewHolder.itemView;
      Function1<View, Unit> onClick = it -> {
         BaseThumbItem.this.getOnClick().invoke(record);
         return Unit.INSTANCE;
      };
      viewExtensions.setSafeClick(itemView, onClick);
      ImageView finishView = itemView.findViewById(R.id.mc);
      final View errorView = itemView.findViewById(R.id.qs);
      final View nsfwView = itemView.findViewById(R.id.in);
      // All three are hidden first because rows are recycled, and a status view left visible by an
      // earlier record would otherwise show through. 4 hides a view but keeps its space.
      finishView.setVisibility(4);
      errorView.setVisibility(4);
      nsfwView.setVisibility(4);
      // Show only the view that matches the record's status
      int resultCode = record.getResultCode();
      if (resultCode == SortOrder.Companion.getErrorStatus()) {
         errorView.setVisibility(0);
         itemView.setBackgroundResource(R.drawable.bs);
      } else if (resultCode == SortOrder.Companion.getNsfwStatus()) {
         nsfwView.setVisibility(0);
         itemView.setBackgroundResource(R.drawable.bt);
      } else if (resultCode == SortOrder.Companion.getFinishStatus()) {
         finishView.setVisibility(0);
         itemView.setBackgroundResource(R.drawable.bu);
         Glide.with(itemView).load(record.getAiResultUrl()).into(finishView);
      }
   }
}

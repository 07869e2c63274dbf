/*
 * Shows VipOrder records through ListAdapterBase. It inflates the row layout for each new holder
 * and leaves filling the views to InfoViewHolder. Every holder it creates shares the click
 * callback given to the constructor, and the callback receives the clicked row's position.
 */
package app.core.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortevia.wallpaperaccts.R;

import app.common.base.BaseRecyclerAdapter;
import app.common.base.ListAdapterBase;
import com.brilaria.lazyprofit.bean.VipOrder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InfoAdapter extends ListAdapterBase<VipOrder> {
   public final Function1<Integer, Unit> clickListener;

   public InfoAdapter(Function1<? super Integer, Unit> clickListener) {
      super();
      this.clickListener = (Function1<Integer, Unit>)clickListener;
   }

   @Override
   public void onBindItem(BaseRecyclerAdapter.ItemViewHolder holder, int position) {
      VipOrder data = (VipOrder)this.getData(position);
      // Returns early when no record is found, so the holder keeps whatever it showed before.
      if (data == null) {
         return;
      }
      // Holders of any other type are left unbound.
      if (holder instanceof InfoViewHolder) {
         ((InfoViewHolder)holder).bind(data, position);
      }
   }

   @Override
   public BaseRecyclerAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      int layoutId = R.layout.item_info;
      boolean attachToRoot = false;
      // attachToRoot false leaves attaching the row to the RecyclerView.
      View view = inflater.inflate(layoutId, parent, attachToRoot);
      return (BaseRecyclerAdapter.ItemViewHolder)(new InfoViewHolder(view, this.clickListener));
   }
}

package app.core.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortevia.wallpaperaccts.R;

import app.core.list.ItemListAdapter;
import app.common.base.ListAdapterBase;
import app.core.pay.vip.ImageInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InfoAdapter extends ListAdapterBase<ImageInfo> {
   public final Function1<Integer, Unit> clickListener;

   public InfoAdapter(Function1<? super Integer, Unit> clickListener) {
      super();
      this.clickListener = (Function1<Integer, Unit>)clickListener;
   }

   @Override
   public void bind(ItemListAdapter.ItemViewHolder holder, int position) {
      ImageInfo data = (ImageInfo)this.getData(position);
      if (data == null) {
         return;
      }
      if (holder instanceof InfoViewHolder) {
         ((InfoViewHolder)holder).bind(data, position);
      }
   }

   @Override
   public ItemListAdapter.ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      int layoutId = R.layout.item_info;
      boolean attachToRoot = false;
      View view = inflater.inflate(layoutId, parent, attachToRoot);
      return (ItemListAdapter.ItemViewHolder)(new InfoViewHolder(view, this.clickListener));
   }
}

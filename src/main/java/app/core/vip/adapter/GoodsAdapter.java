/*
 * Shows a list of VIP goods cards and tracks which one is selected. submitGoods filters the
 * incoming list into goods, sets the card width and picks a default selection, which it reports
 * through onSelect. Taps go from a holder's click listener to the callback built in
 * onCreateViewHolder, which updates selectedIndex, calls onSelect and redraws every row.
 * selectedIndex is shared by click handling, binding and getSelectedGoods. The alt flag and
 * itemWidth are read only when holders are created, so changing them affects only holders created
 * afterwards.
 */
package app.core.vip.adapter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import strings.codec.table.StringTable;
import wallpaper.app.util.common.ScreenUtils;

import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.wallpaperaccts.R;
import com.brilaria.lazyprofit.bean.GoodsExtra;
import com.brilaria.lazyprofit.bean.VipGoods;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {
    
    public List<VipGoods> goods;
    public final Function2<VipGoods, Integer, Unit> onSelect;
    /**
     * Starts at 0, so the first row counts as selected until a tap or submitGoods changes it.
     */
    public int selectedIndex;
    
    public float itemWidth;
    public boolean alt;

    public GoodsAdapter(Function2<? super VipGoods, ? super Integer, Unit> onSelect) {
        super();
        Intrinsics.checkNotNullParameter(onSelect, StringTable.get(""));
        this.onSelect = (Function2<VipGoods, Integer, Unit>) onSelect;
        // Dividing by 3.5 fits three and a half cards; on a 1080-wide screen that is about 308.6,
        // truncated to 308 when applied.
        this.itemWidth = ScreenUtils.width() / 3.5f;
        this.goods = new ArrayList<>();
    }
    
    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, StringTable.get(""));
        // alt picks layout dv or dw; it is read only here, so setAltLayout affects only holders
        // created afterwards.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(alt ? R.layout.dv : R.layout.dw, parent, false);
        
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) itemWidth;

        return new GoodsViewHolder(alt, view, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer index) {
                // The index is stored before the range check, so an out-of-range value still
                // replaces the selection; only an in-range one calls onSelect and redraws.
                selectedIndex = index;
                int n = GoodsAdapter.this.getItemCount();

                if(selectedIndex >= 0 && selectedIndex < n){
                    List<VipGoods> list = goods;
                    if(list != null) onSelect.invoke(list.get(selectedIndex), selectedIndex);

                    // Redraws every row so the old card loses the selected colors and the new card
                    // gains them.
                    notifyDataSetChanged();
                }
                return Unit.INSTANCE;
            }
        });
    }
    
    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, StringTable.get(""));
        List<VipGoods> list = goods;
        // A null entry is left unbound, so the recycled holder keeps whatever it last showed.
        VipGoods goods = list == null
                ? null
                : list.get(position);
        if(goods == null) return;

        holder.bind(goods, position == selectedIndex, position);
    }
    
    @Override
    public int getItemCount() {
        List<VipGoods> list = goods;
        return list == null
                ? 0
                : list.size();
    }
    
    /**
     * getOrNull returns null instead of throwing when selectedIndex is outside the list, e.g. -1
     * or an index from a longer earlier list.
     */
    public final VipGoods getSelectedGoods() {
        int index = selectedIndex;
        List<VipGoods> list = goods;
        return list == null
                ? null
                : CollectionsKt.getOrNull(list, index);
    }

    public final void setAltLayout(boolean alt) {
        this.alt = alt;
    }
    
    public final void submitGoods(List<VipGoods> list) {
        Intrinsics.checkNotNullParameter(list, StringTable.get(""));
        // 按隐藏标记和位置筛选商品
        goods.clear();
        // Keeps only goods whose extra has both the hidden flag and the position equal to the
        // expected table values; goods with no extra are dropped.
        for(VipGoods item : list){
            if(item.getExtra() != null
                    && Intrinsics.areEqual(item.getExtra().isHidden(), StringTable.get(""))
                    && Intrinsics.areEqual(item.getExtra().getPosition(), StringTable.get(""))){
                goods.add(item);
            }
        }
        // 根据商品数量动态调整item宽度
        int count = goods.size();
        // More than three kept goods narrows cards to width / 3.8, e.g. 1080 / 3.8 ≈ 284.2,
        // against 308.6 otherwise; only holders created afterwards use the new width.
        if(count > 3){
            itemWidth = ScreenUtils.width() / 3.8f;
        } else {
            itemWidth = ScreenUtils.width() / 3.5f;
        }

        // Finds the first goods in the incoming list, not the filtered one, whose flags contain
        // the default marker; o ends as null when none matches.
        Iterator<VipGoods> iterator = list.iterator();
        Object o;
        while(true){
            if(iterator.hasNext()){
                o = iterator.next();

                if(((VipGoods)o).getFlags().contains(StringTable.get(""))){
                    break;
                }
            } else {
                o = null;
                break;
            }
        }

        VipGoods defaultGoods = (VipGoods) o;
        // With no marked goods, selectedIndex keeps its previous value. The index refers to the
        // incoming list, while binding compares it with positions in the filtered goods.
        if(defaultGoods != null){
            selectedIndex = list.indexOf(defaultGoods);
        }
        // onSelect fires for the default without any tap, provided the index fits the incoming
        // list; an empty list skips it.
        if(selectedIndex >= 0 && selectedIndex < list.size()){
            onSelect.invoke(list.get(selectedIndex), selectedIndex);
        }

        notifyDataSetChanged();
    }

    /**
     * position is the last adapter position bound to this holder, and it is what a click reports.
     */
    public static final class GoodsViewHolder extends RecyclerView.ViewHolder {

        public final ViewGroup container;
        public final TextView nameText;
        public final TextView priceText;
        public final TextView unitText;
        public final TextView bottomText;
        public final TextView originPriceText;
        public final TextView tagText;
        public int position;
        /**
         * bind uses selectedBg and normalBg as text colors, not backgrounds; both stay -1 until
         * the constructor resolves them.
         */
        public int selectedBg;
        public int normalBg;

        public GoodsViewHolder(boolean alt, View view, @NonNull Function1<? super Integer, Unit> onClick) {
            super(view);
            Intrinsics.checkNotNullParameter(view, StringTable.get(""));
            Intrinsics.checkNotNullParameter(onClick, StringTable.get(""));
            // Stays -1 until bind runs, so an earlier click reports -1, which the adapter stores
            // but does not pass to onSelect.
            position = -1;

            container = view.findViewById(R.id.ej);
            nameText = view.findViewById(R.id.a5i);
            priceText = view.findViewById(R.id.a5j);
            unitText = view.findViewById(R.id.a6v);
            bottomText = view.findViewById(R.id.a5h);
            originPriceText = view.findViewById(R.id.a69);
            tagText = view.findViewById(R.id.a70);
            selectedBg = -1;
            normalBg = -1;
            container.setOnClickListener(
                    given0 -> onItemClick(onClick, this, given0));
            // Both layouts resolve the same pair: bv for normal text and black for selected text.
            if(alt){
                this.normalBg = ContextCompat.getColor(this.itemView.getContext(), R.color.bv);
                this.selectedBg = ContextCompat.getColor(this.itemView.getContext(), org.lorvaria.mediation.ssp.R.color.black);
            } else {
                this.normalBg = ContextCompat.getColor(this.itemView.getContext(), R.color.bv);
                this.selectedBg = ContextCompat.getColor(this.itemView.getContext(), org.lorvaria.mediation.ssp.R.color.black);
            }
        }

        public static final void onItemClick(Function1 onClick, GoodsViewHolder holder, View view) {
            Intrinsics.checkNotNullParameter(onClick, StringTable.get(""));
            Intrinsics.checkNotNullParameter(holder, StringTable.get(""));
            // Reports the last bound position instead of asking the adapter, so it depends on bind
            // having run for the current row.
            onClick.invoke(holder.position);
        }

        public final void bind(@NonNull VipGoods goods, boolean isSelected, int pos) {
            Intrinsics.checkNotNullParameter(goods, StringTable.get(""));
            position = pos;

            if (container != null) {
                container.setSelected(isSelected);
            }
            
            // 设置商品名称
            nameText.setText(goods.getGoodsName());
            
            // 设置价格信息
            final GoodsExtra extra = goods.getExtra();
            if(extra != null){
                // Uses newUnitPrice, falling back to unitPrice, rendered as HTML with
                // HtmlTagHandler; any exception is swallowed, leaving priceText with its previous
                // text.
                try {
                    if (extra.getNewUnitPrice() == null || extra.getNewUnitPrice().length() == 0) {
                        if (extra.getUnitPrice() != null && extra.getUnitPrice().length() != 0) {
                            priceText.setText(
                                    Html.fromHtml(extra.getUnitPrice(),
                                            null,
                                            new HtmlTagHandler(priceText.getContext(), null))
                            );
                        }
                    } else {
                        priceText.setText(
                                Html.fromHtml(extra.getNewUnitPrice(),
                                        null,
                                        new HtmlTagHandler(priceText.getContext(), null))
                        );
                    }
                } catch (Exception ex) {}

                // If either HTML price is present, only priceText shows; otherwise the plain price
                // is shown with the unit suffix and originPriceText is made visible.
                if (extra.getNewUnitPrice() == null || extra.getNewUnitPrice().length() == 0) {
                    if (extra.getUnitPrice() != null && extra.getUnitPrice().length() != 0) {
                        priceText.setVisibility(View.VISIBLE);
                        unitText.setVisibility(View.GONE);
                        originPriceText.setVisibility(View.GONE);
                    } else {
                        originPriceText.setVisibility(View.VISIBLE);
                        priceText.setText(goods.getPrice());
                        unitText.setText(extra.getUnitSuffix());
                        unitText.setVisibility(View.VISIBLE);
                    }
                } else {
                    priceText.setVisibility(View.VISIBLE);
                    unitText.setVisibility(View.GONE);
                    originPriceText.setVisibility(View.GONE);
                }

                // 设置底部文本
                bottomText.setText(extra.getBottom());

                // 设置标签
                if (extra.getTag() == null || extra.getTag().length() == 0) {
                    tagText.setVisibility(View.GONE);
                } else {
                    tagText.setVisibility(View.VISIBLE);
                    tagText.setText(extra.getTag());
                }
                
                // 设置是否有删除线
                if (Intrinsics.areEqual(extra.getUnderLine(), StringTable.get(""))) {
                    // setFlags replaces every paint flag, leaving only strike-through here and
                    // nothing in the else branch; this also clears anti-aliasing, which is turned
                    // back on after this choice.
                    bottomText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    bottomText.getPaint().setFlags(0);
                }
                
                // 设置抗锯齿
                bottomText.getPaint().setAntiAlias(true);
            }
            // Text colors are set even when extra is null; in that case the price, unit, bottom
            // and tag views keep their recycled contents.
            if (isSelected) {
                final int selected = selectedBg;
                nameText.setTextColor(selected);
                priceText.setTextColor(selected);
                unitText.setTextColor(selected);
                bottomText.setTextColor(selected);
                originPriceText.setTextColor(selected);
            } else {
                final int normal = normalBg;
                nameText.setTextColor(normal);
                priceText.setTextColor(normal);
                unitText.setTextColor(normal);
                bottomText.setTextColor(normal);
                originPriceText.setTextColor(normal);
            }
        }
    }
}

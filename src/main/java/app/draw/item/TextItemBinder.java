/*
 * Shows one couplet entry in a list row: the first and last couplet and the title are joined into
 * a single labelled text, the row's selected state follows the item, and a click reports the row's
 * position and item to the callback given at construction.
 */
package app.draw.item;

import app.config.create.CoupletsConfig.CoupletsInfo;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;

import android.view.View;
import android.widget.TextView;

import com.kwad.sdk.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextItemBinder extends ItemBinder<CoupletsInfo> {
    public final Function2<Integer, CoupletsInfo, Unit> onClick;

    public TextItemBinder(Function2<? super Integer, ? super CoupletsInfo, Unit> onClick) {
        this.onClick = (Function2<Integer, CoupletsInfo, Unit>) onClick;
    }

    public static final void handleClick(TextItemBinder textItemBinder, ItemViewHolder itemViewHolder, CoupletsInfo coupletsInfo, View view) {
        // The position is read when the click happens, not at bind time, so it matches the row's
        // current place in the layout even if items have moved since binding.
        textItemBinder.onClick.invoke(itemViewHolder.getLayoutPosition(), coupletsInfo);
    }

    @Override
    public int getLayoutId() {
        return com.tortevia.wallpaperaccts.R.layout.b5;
    }

    @Override
    public void bind(CoupletsInfo coupletsInfo, ItemViewHolder itemViewHolder) {
        TextView textView = (TextView) itemViewHolder.itemView.findViewById(R.id.content);
        itemViewHolder.itemView.findViewById(com.bytedance.sdk.openadsdk.R.id.line);
        // Java string concatenation turns a null part into the text "null" rather than failing.
        textView.setText("上联：" + coupletsInfo.getFirstCouplet() + "；" + "下联：" + coupletsInfo.getLastCouplet() + "。" + "横批：" + coupletsInfo.getTitle());
        itemViewHolder.itemView.setSelected(coupletsInfo.isSelected());
        // The listener is replaced on every bind, so a recycled row always reports the item it was
        // last bound to.
        itemViewHolder.itemView.setOnClickListener(view -> handleClick(this, itemViewHolder, coupletsInfo, view));
    }
}

/*
 * Binds an EmojiViewPager2Bean as a page holding an inner eight-column grid. Each bind builds a
 * fresh adapter, registers an ActionItem binder that forwards taps to the stored callback, and
 * fills the adapter with the bean's list.
 */
package app.draw.item;

import app.data.model.Annotation2;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import StringTable.common.ui.adapter.MultiTypeAdapter;
import app.main.entity.EmojiViewPager2Bean;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.wallpaperaccts.R;

public final class NestedGridItem extends ItemBinder<EmojiViewPager2Bean> {
    public final kotlin.jvm.functions.Function1<Annotation2, kotlin.Unit> onClick;

    public NestedGridItem(kotlin.jvm.functions.Function1<? super Annotation2, kotlin.Unit> onClick) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = (kotlin.jvm.functions.Function1<Annotation2, kotlin.Unit>) onClick;
    }

    @Override
    public void bind(EmojiViewPager2Bean emojiViewPager2Bean, ItemViewHolder itemViewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emojiViewPager2Bean, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        RecyclerView recyclerView = (RecyclerView) itemViewHolder.itemView.findViewById(R.id.xd);
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // The same callback object is shared by the inner binder, so a tap on any cell of any page
        // reaches one handler with that cell's Annotation2.
        adapter.registerBinder(Annotation2.class, new ActionItem(this.onClick));
        recyclerView.setAdapter(adapter);
        // Eight items per row, so a list of 20 lays out as rows of 8, 8 and 4.
        recyclerView.setLayoutManager(new GridLayoutManager(itemViewHolder.itemView.getContext(), 8));
        adapter.getItems().clear();
        adapter.getItems().addAll(emojiViewPager2Bean.getList());
    }

    @Override // StringTable.main.common.adapter.ItemBinder
    public int getLayoutId() {
        return R.layout.br;
    }
}

/*
 * Binds a CoupletInfo as an icon-and-label row: getIndex is used as a drawable resource id for the
 * icon and getContent as the label text. A tap on the row runs a two-argument callback with the
 * row's layout position and the model, so the caller can act on either one.
 */
package app.draw.item;

import StringTable.core.common.ViewExtensions;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import wallpaper.app.preview.CoupletInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.wallpaperaccts.R;

public final class IconIndexItem extends ItemBinder<CoupletInfo> {
    public final kotlin.jvm.functions.Function2<Integer, CoupletInfo, kotlin.Unit> onClick;

    public IconIndexItem(kotlin.jvm.functions.Function2<? super Integer, ? super CoupletInfo, kotlin.Unit> onClick) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = (kotlin.jvm.functions.Function2<Integer, CoupletInfo, kotlin.Unit>) onClick;
    }

    public final kotlin.jvm.functions.Function2<Integer, CoupletInfo, kotlin.Unit> getOnClick() {
        return this.onClick;
    }

    @Override // StringTable.main.common.adapter.ItemBinder
    public void bind(final CoupletInfo model, final ItemViewHolder viewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Wraps the two-argument callback as the one-argument View handler that setSafeClick
        // expects; the view itself is not forwarded.
        final class ClickAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            public ClickAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                handleClick((View) o);
                // Returns kotlin.Unit.INSTANCE to fit the Unit result type of the handler.
                return kotlin.Unit.INSTANCE;
            }

            public final void handleClick(View it) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                // The position is read when the tap happens, not at bind time, so after rows are
                // inserted or removed above this one it still reports where the row sits in the
                // current layout, e.g. 3 for the fourth row.
                IconIndexItem.this.getOnClick().invoke(Integer.valueOf(viewHolder.getLayoutPosition()), model);
            }
        }
        ViewExtensions.INSTANCE.setSafeClick(viewHolder.itemView, new ClickAction());
        ImageView imageView = (ImageView) viewHolder.itemView.findViewById(com.kwad.sdk.R.id.icon);
        TextView textView = (TextView) viewHolder.itemView.findViewById(R.id.sy);
        imageView.setImageResource(model.getIndex());
        textView.setText(model.getContent());
    }

    @Override // StringTable.main.common.adapter.ItemBinder
    public int getLayoutId() {
        return R.layout.bp;
    }
}

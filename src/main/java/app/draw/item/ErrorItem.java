/*
 * Binds an ErrorFullEntity into an error row. The entity supplies a drawable resource id and a
 * string resource id, which are shown in an image view and a text view. Any tap on the row runs a
 * no-argument callback. The model is not passed to that callback, so every error row reports a tap
 * the same way whatever it shows.
 */
package app.draw.item;

import StringTable.core.common.ViewExtensions;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import app.main.entity.ErrorFullEntity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.wallpaperaccts.R;

public final class ErrorItem extends ItemBinder<ErrorFullEntity> {
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onClick;

    public ErrorItem(kotlin.jvm.functions.Function0<kotlin.Unit> onClick) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = onClick;
    }

    public final kotlin.jvm.functions.Function0<kotlin.Unit> getOnClick() {
        return this.onClick;
    }

    @Override // StringTable.main.common.adapter.ItemBinder
    public void bind(final ErrorFullEntity errorFullEntity, ItemViewHolder itemViewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorFullEntity, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        final View view = itemViewHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
        // Adapts the no-argument callback to the one-argument View handler that setSafeClick
        // takes; the clicked view is checked for null and then ignored, and the callback is read
        // through getOnClick at click time.
        final class ClickAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            public ClickAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                handleClick((View) o);
                return kotlin.Unit.INSTANCE;
            }

            public final void handleClick(View it) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                ErrorItem.this.getOnClick().invoke();
            }
        }
        // The click is wired before the content is filled in because it does not depend on the
        // model at all.
        ViewExtensions.INSTANCE.setSafeClick(view, new ClickAction());
        ((ImageView) view.findViewById(R.id.ik)).setImageResource(errorFullEntity.getErrorImage());
        ((TextView) view.findViewById(R.id.in)).setText(view.getResources().getString(errorFullEntity.getContent()));
    }

    @Override // StringTable.main.common.adapter.ItemBinder
    public int getLayoutId() {
        return R.layout.bi;
    }
}

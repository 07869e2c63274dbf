/*
 * Binds a ResourceGroup into one of two card layouts chosen by its version and reports card clicks
 * to a callback given at construction. getViewType picks layout b9 when getVersion() is 0 and b8
 * otherwise, and bind repeats the same test to decide which views to fill. In both branches the
 * click handler is set first, the preview image is loaded from getUrl with Glide, and the name and
 * label text are set when their TextViews exist. The non-zero branch also loads getHash into a
 * second image.
 */
package app.draw.item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import StringTable.core.common.ViewExtensions;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import app.resource.model.ResourceGroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.wallpaperaccts.R;
import com.bumptech.glide.Glide;

public final class WallpaperCardItem extends ItemBinder<ResourceGroup> {

    public final Function1<ResourceGroup, Unit> clickListener;

    public WallpaperCardItem(Function1<? super ResourceGroup, Unit> clickAction) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clickAction, "onClick");
        this.clickListener = (Function1<ResourceGroup, Unit>) clickAction;
    }

    @Override
    public int getViewType(ResourceGroup resourceGroup) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resourceGroup, "model");
        // For example, version 0 gives R.layout.b9, while version 1 or -3 gives R.layout.b8; this
        // test must stay in step with the one in bind, which looks up view ids chosen for the
        // matching layout.
        return resourceGroup.getVersion() == 0 ? R.layout.b9 : R.layout.b8;
    }

    public final Function1<ResourceGroup, Unit> getOnClick() {
        return this.clickListener;
    }

    @Override
    public void bind(ResourceGroup resourceGroup, ItemViewHolder itemViewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resourceGroup, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        ViewExtensions viewExtensions = ViewExtensions.INSTANCE;
        View view = itemViewHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
        // Click handler passing the bound model to the click callback
        final class OnItemClick extends Lambda implements Function1 {
            public final void handle(View it) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                WallpaperCardItem.this.getOnClick().invoke(resourceGroup);
            }

            @Override
            public Object invoke(Object o) {
                handle((View) o);
                return Unit.INSTANCE;
            }

            public OnItemClick() {
                super(1);
            }
        }
        // The handler is attached before the branch below, so it is in place whichever layout is
        // bound, including on the early return.
        viewExtensions.setSafeClick(view, new OnItemClick());
        if (resourceGroup.getVersion() == 0) {
            ImageView previewView = (ImageView) view.findViewById(R.id.mc);
            TextView nameView = (TextView) view.findViewById(R.id.a3c);
            TextView descriptionView = (TextView) view.findViewById(R.id.gk);
            Glide.with(view.getContext()).load(resourceGroup.getUrl()).into(previewView);
            // nameView and descriptionView are null-checked because findViewById returns null when
            // a layout lacks the id.
            if (nameView != null) {
                nameView.setText(resourceGroup.getName());
            }
            if (descriptionView != null) {
                descriptionView.setText(resourceGroup.getLabel());
            }
            return;
        }
        ImageView previewView = (ImageView) view.findViewById(R.id.q3);
        ImageView hashView = (ImageView) view.findViewById(R.id.xt);
        TextView nameView = (TextView) view.findViewById(R.id.a3c);
        TextView descriptionView = (TextView) view.findViewById(R.id.gk);
        Glide.with(view.getContext()).load(resourceGroup.getUrl()).into(previewView);
        // getHash is loaded as an image source the same way as getUrl, into a second image target
        // used only in this branch.
        Glide.with(view.getContext()).load(resourceGroup.getHash()).into(hashView);
        if (nameView != null) {
            nameView.setText(resourceGroup.getName());
        }
        if (descriptionView != null) {
            descriptionView.setText(resourceGroup.getLabel());
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}

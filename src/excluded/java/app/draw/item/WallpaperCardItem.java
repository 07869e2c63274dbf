package app.draw.item;

import DBBDPRPR.PBQ_2;
import DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2;
import DBBDPRPR.RORQ.PDBPBQBB.BBRQQBODB_2;

import app.main.common.ViewExtensions;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import app.main.resources.ResourceGroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.wallpaperaccts.R;
import com.bumptech.glide.Glide;

/**
 * Binds a ResourceGroup into one of two layouts chosen by its version. A click anywhere on the row
 * passes the group to the callback.
 */
public final class WallpaperCardItem extends ItemBinder<ResourceGroup> {

    public final QOPROPBQ_2<ResourceGroup, PBQ_2> clickListener;

    public WallpaperCardItem(QOPROPBQ_2<? super ResourceGroup, PBQ_2> clickAction) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(clickAction, "onClick");
        this.clickListener = (QOPROPBQ_2<ResourceGroup, PBQ_2>) clickAction;
    }

    @Override
    public int layoutFor(ResourceGroup resourceGroup) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(resourceGroup, "model");
        // Version 0 uses R.layout.b9 and any other value uses R.layout.b8. bind must branch on the
        // same test, or it will look up ids the inflated layout lacks.
        return resourceGroup.getVersion() == 0 ? R.layout.b9 : R.layout.b8;
    }

    public final QOPROPBQ_2<ResourceGroup, PBQ_2> getOnClick() {
        return this.clickListener;
    }

    @Override
    public void bind(ResourceGroup resourceGroup, ItemViewHolder itemViewHolder) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(resourceGroup, "model");
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(itemViewHolder, "viewHolder");
        ViewExtensions viewExtensions = ViewExtensions.INSTANCE;
        View view = itemViewHolder.itemView;
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.CYVOVIA(view, "viewHolder.itemView");
        // Click handler passing the bound model to the click callback
        final class OnItemClick extends BBRQQBODB_2 implements QOPROPBQ_2 {
            public final void handle(View it) {
                DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(it, "it");
                WallpaperCardItem.this.getOnClick().invoke(resourceGroup);
            }

            @Override
            public Object invoke(Object o) {
                handle((View) o);
                return PBQ_2.DOBQPOR;
            }

            public OnItemClick() {
                super(1);
            }
        }
        viewExtensions.setSafeClick(view, new OnItemClick());
        if (resourceGroup.getVersion() == 0) {
            // The two layouts use different preview ids, mc here and q3 below. Only a3c and gk are
            // shared.
            ImageView previewView = (ImageView) view.findViewById(R.id.mc);
            TextView nameView = (TextView) view.findViewById(R.id.a3c);
            TextView descriptionView = (TextView) view.findViewById(R.id.gk);
            Glide.with(view.getContext()).load(resourceGroup.getPreviewUrl()).into(previewView);
            // The name and description views are null-checked, so a layout without them still
            // binds. The preview and hash views are not checked.
            if (nameView != null) {
                nameView.setText(resourceGroup.getName());
            }
            if (descriptionView != null) {
                descriptionView.setText(resourceGroup.getDescription());
            }
            // Returning here stops a version-0 row from reaching the other layout's lookups.
            return;
        }
        ImageView previewView = (ImageView) view.findViewById(R.id.q3);
        ImageView hashView = (ImageView) view.findViewById(R.id.xt);
        TextView nameView = (TextView) view.findViewById(R.id.a3c);
        TextView descriptionView = (TextView) view.findViewById(R.id.gk);
        Glide.with(view.getContext()).load(resourceGroup.getPreviewUrl()).into(previewView);
        // getHash is handed to Glide as an image source, the same way the preview URL is.
        Glide.with(view.getContext()).load(resourceGroup.getHash()).into(hashView);
        if (nameView != null) {
            nameView.setText(resourceGroup.getName());
        }
        if (descriptionView != null) {
            descriptionView.setText(resourceGroup.getDescription());
        }
    }

    @Override
    public int getLayoutId() {
        // The row layout is chosen per model by layoutFor, and this method returns 0.
        return 0;
    }
}

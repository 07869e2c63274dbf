/*
 * Binds a CreatePictureStyleItemEntity as a tappable style thumbnail. The image is loaded from the
 * entity's URL with Glide, its selected state follows isSelected, and the name goes into a text
 * view. A tap anywhere on the row passes the model to the stored callback.
 */
package app.draw.item;

import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import app.main.entity.CreatePictureStyleItemEntity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.wallpaperaccts.R;
import com.bumptech.glide.Glide;

public final class ThumbnailItem extends ItemBinder<CreatePictureStyleItemEntity> {

    public final kotlin.jvm.functions.Function1<CreatePictureStyleItemEntity, kotlin.Unit> onClick;

    public ThumbnailItem(kotlin.jvm.functions.Function1<? super CreatePictureStyleItemEntity, kotlin.Unit> onClick) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = (kotlin.jvm.functions.Function1<CreatePictureStyleItemEntity, kotlin.Unit>) onClick;
    }

    @Override
    public void bind(final CreatePictureStyleItemEntity model, ItemViewHolder itemViewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        final View view = itemViewHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
        view.setOnClickListener(view2 -> ThumbnailItem.bind$lambda$0(this, model, view2));
        ImageView imageView = (ImageView) view.findViewById(R.id.mc);
        TextView textView = (TextView) view.findViewById(R.id.a2r);
        // Glide.with(imageView) ties the request to the view, so loading into a recycled view
        // replaces the request still pending for its previous model.
        Glide.with(imageView).load(model.getUrl()).into(imageView);
        // Selection is applied to the image view, not the row, so a selector on that view draws
        // the highlight; the click does not change it.
        imageView.setSelected(model.isSelected());
        textView.setText(model.getName());
    }

    public static final void bind$lambda$0(ThumbnailItem this$0, CreatePictureStyleItemEntity model, View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "$model");
        this$0.onClick.invoke(model);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ba;
    }
}

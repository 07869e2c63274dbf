package app.draw.item;

import StringTable.common.ui.adapter.ItemViewHolder;
import app.ai.db.entity.WelnoTiaRecord;
import app.main.entity.MinePictureVerticalEntity;

import com.tortevia.wallpaperaccts.R;

/**
 * Binds a MinePictureVerticalEntity by handing its record to bindRecord. The click handler is kept both here
 * and in the base class.
 */
public final class SectionItem extends BaseThumbItem<MinePictureVerticalEntity> {
    public final kotlin.jvm.functions.Function1<WelnoTiaRecord, kotlin.Unit> onClick;

    public SectionItem(kotlin.jvm.functions.Function1<? super WelnoTiaRecord, kotlin.Unit> onClick) {
        super(onClick);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
        // The cast only narrows the wildcard so getOnClick can return the exact type; a handler
        // that accepts any supertype of WelnoTiaRecord also accepts a WelnoTiaRecord.
        this.onClick = (kotlin.jvm.functions.Function1<WelnoTiaRecord, kotlin.Unit>) onClick;
    }

    @Override // StringTable.main.common.adapter.ItemBinder
    public void bind(MinePictureVerticalEntity sectionModel, ItemViewHolder viewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sectionModel, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        bindRecord(sectionModel.record(), viewHolder);
    }

    @Override // StringTable.main.items.BaseThumbItem
    public kotlin.jvm.functions.Function1<WelnoTiaRecord, kotlin.Unit> getOnClick() {
        return this.onClick;
    }

    @Override // StringTable.main.common.adapter.ItemBinder
    public int getLayoutId() {
        return R.layout.bo;
    }
}

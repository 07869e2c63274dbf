package app.draw.item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ai.db.entity.WelnoTiaRecord;
import StringTable.common.ui.adapter.ItemViewHolder;
import app.main.entity.LandscapePictureEntity;

import com.tortevia.wallpaperaccts.R;

/**
 * Shows a LandscapePictureEntity through BaseThumbItem by binding only its WelnoTiaRecord. Clicks report
 * that WelnoTiaRecord, not the entity.
 */
public final class ForwardingAdItem extends BaseThumbItem<LandscapePictureEntity> {

    public final Function1<WelnoTiaRecord, Unit> clickListener;

    public ForwardingAdItem(Function1<? super WelnoTiaRecord, Unit> clickAction) {
        // Java requires the super call first, so the checkNotNullParameter check on clickAction runs only after
        // super has received it.
        super(clickAction);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clickAction, "onClick");
        this.clickListener = (Function1<WelnoTiaRecord, Unit>) clickAction;
    }

    @Override
    public void bind(LandscapePictureEntity landscapePictureEntity, ItemViewHolder itemViewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(landscapePictureEntity, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        bindRecord(landscapePictureEntity.record(), itemViewHolder);
    }

    @Override
    public Function1<WelnoTiaRecord, Unit> getOnClick() {
        return this.clickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bm;
    }
}

package app.draw.item;

import StringTable.main.common.adapter.ItemViewHolder;
import StringTable.main.data.record.AiCreateRecord;
import StringTable.main.model.SectionModel;

import com.tortevia.wallpaperaccts.R;

/**
 * Binds a SectionModel by handing its record to bindRecord. The click handler is kept both here
 * and in the base class.
 */
public final class SectionItem extends BaseThumbItem<SectionModel> {
    public final kotlin.jvm.functions.Function1<AiCreateRecord, kotlin.Unit> onClick;

    public SectionItem(kotlin.jvm.functions.Function1<? super AiCreateRecord, kotlin.Unit> onClick) {
        super(onClick);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
        // The cast only narrows the wildcard so getOnClick can return the exact type; a handler
        // that accepts any supertype of AiCreateRecord also accepts an AiCreateRecord.
        this.onClick = (kotlin.jvm.functions.Function1<AiCreateRecord, kotlin.Unit>) onClick;
    }

    @Override // StringTable.main.common.adapter.ItemBinder
    public void bind(SectionModel sectionModel, ItemViewHolder viewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sectionModel, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        bindRecord(sectionModel.getRecord(), viewHolder);
    }

    @Override // StringTable.main.items.BaseThumbItem
    public kotlin.jvm.functions.Function1<AiCreateRecord, kotlin.Unit> getOnClick() {
        return this.onClick;
    }

    @Override // StringTable.main.common.adapter.ItemBinder
    public int getLayoutId() {
        return R.layout.bo;
    }
}

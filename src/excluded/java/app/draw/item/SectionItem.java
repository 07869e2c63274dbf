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
    public final DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2<AiCreateRecord, DBBDPRPR.PBQ_2> onClick;

    public SectionItem(DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2<? super AiCreateRecord, DBBDPRPR.PBQ_2> onClick) {
        super(onClick);
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(onClick, "onClick");
        // The cast only narrows the wildcard so getOnClick can return the exact type; a handler
        // that accepts any supertype of AiCreateRecord also accepts an AiCreateRecord.
        this.onClick = (DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2<AiCreateRecord, DBBDPRPR.PBQ_2>) onClick;
    }

    @Override // StringTable.main.common.adapter.ItemBinder
    public void bind(SectionModel sectionModel, ItemViewHolder viewHolder) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(sectionModel, "model");
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(viewHolder, "viewHolder");
        bindRecord(sectionModel.getRecord(), viewHolder);
    }

    @Override // StringTable.main.items.BaseThumbItem
    public DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2<AiCreateRecord, DBBDPRPR.PBQ_2> getOnClick() {
        return this.onClick;
    }

    @Override // StringTable.main.common.adapter.ItemBinder
    public int getLayoutId() {
        return R.layout.bo;
    }
}

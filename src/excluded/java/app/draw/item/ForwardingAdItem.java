package app.draw.item;

import DBBDPRPR.PBQ_2;
import DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2;

import app.main.ai.results.AiResult;
import StringTable.common.ui.adapter.ItemViewHolder;
import app.main.entity.LandscapePictureEntity;

import com.tortevia.wallpaperaccts.R;

/**
 * Shows a LandscapePictureEntity through BaseThumbItem by binding only its AiResult. Clicks report
 * that AiResult, not the entity.
 */
public final class ForwardingAdItem extends BaseThumbItem<LandscapePictureEntity> {

    public final QOPROPBQ_2<AiResult, PBQ_2> clickListener;

    public ForwardingAdItem(QOPROPBQ_2<? super AiResult, PBQ_2> clickAction) {
        // Java requires the super call first, so the DQRPRROP check on clickAction runs only after
        // super has received it.
        super(clickAction);
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(clickAction, "onClick");
        this.clickListener = (QOPROPBQ_2<AiResult, PBQ_2>) clickAction;
    }

    @Override
    public void bind(LandscapePictureEntity landscapePictureEntity, ItemViewHolder itemViewHolder) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(landscapePictureEntity, "model");
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(itemViewHolder, "viewHolder");
        bindRecord(landscapePictureEntity.getAiResult(), itemViewHolder);
    }

    @Override
    public QOPROPBQ_2<AiResult, PBQ_2> getOnClick() {
        return this.clickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bm;
    }
}

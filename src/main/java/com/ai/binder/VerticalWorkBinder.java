package com.ai.binder;

import app.main.entity.MinePictureVerticalEntity;
import com.tortevia.wallpaperaccts.R;

import app.ai.db.entity.WelnoTiaRecord;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Cell of a vertical work. */
public final class VerticalWorkBinder extends WorkBinder<MinePictureVerticalEntity> {
    public VerticalWorkBinder(Function1<WelnoTiaRecord, Unit> onClick) {
        super(onClick);
    }

    @Override
    WelnoTiaRecord recordOf(MinePictureVerticalEntity item) {
        return item.record;
    }

    @Override
    int imageId() {
        return R.id.vertical_img;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_item_work_vertical;
    }
}

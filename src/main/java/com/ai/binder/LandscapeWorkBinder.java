package com.ai.binder;

import app.main.entity.LandscapePictureEntity;
import com.tortevia.wallpaperaccts.R;

import app.ai.db.entity.WelnoTiaRecord;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Cell of a landscape work. */
public final class LandscapeWorkBinder extends WorkBinder<LandscapePictureEntity> {
    public LandscapeWorkBinder(Function1<WelnoTiaRecord, Unit> onClick) {
        super(onClick);
    }

    @Override
    WelnoTiaRecord recordOf(LandscapePictureEntity item) {
        return item.record;
    }

    @Override
    int imageId() {
        return R.id.landscape_img;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_item_work_landscape;
    }
}

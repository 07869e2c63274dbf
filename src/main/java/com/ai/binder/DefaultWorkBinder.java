package com.ai.binder;

import app.main.entity.MinePictureSquareEntity;
import com.tortevia.wallpaperaccts.R;

import app.ai.db.entity.WelnoTiaRecord;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Cell of a square work. */
public final class DefaultWorkBinder extends WorkBinder<MinePictureSquareEntity> {
    public DefaultWorkBinder(Function1<WelnoTiaRecord, Unit> onClick) {
        super(onClick);
    }

    @Override
    WelnoTiaRecord recordOf(MinePictureSquareEntity item) {
        return item.record;
    }

    @Override
    int imageId() {
        return R.id.square_img;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_item_work_square;
    }
}

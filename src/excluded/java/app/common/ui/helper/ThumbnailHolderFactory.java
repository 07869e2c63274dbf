package app.common.ui.helper;

import app.main.ui.goods.adapter.ThumbnailAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThumbnailHolderFactory extends Lambda<ThumbnailAdapter> implements Function0<ThumbnailAdapter> {
    public static final ThumbnailHolderFactory INSTANCE = new ThumbnailHolderFactory();

    public ThumbnailHolderFactory() {
        super(0);
    }

    @Override
    public final ThumbnailAdapter invoke() {
        return new ThumbnailAdapter();
    }
}

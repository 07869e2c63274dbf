/*
 * Supplies the ChoiceAdapter for GoodsDetailFragment's lazy thumbnailHolder; lazy calls invoke
 * only on first access, so the grid keeps one adapter.
 */
package app.common.ui.helper;

import app.core.ui.detail.adapter.ChoiceAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThumbnailHolderFactory extends Lambda<ChoiceAdapter> implements Function0<ChoiceAdapter> {
    public static final ThumbnailHolderFactory INSTANCE = new ThumbnailHolderFactory();

    public ThumbnailHolderFactory() {
        super(0);
    }

    @Override
    public final ChoiceAdapter invoke() {
        return new ChoiceAdapter();
    }
}

/*
 * Adapts the activity's item-click handler to a one-argument Kotlin function, so WallpaperCardItem
 * can hand it the tapped ResourceGroup.
 */
package cn.welnotia.activity;

import app.resource.model.ResourceGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound reference to {@link CreateCategoryActivity#onItemClick(ResourceGroup)}.
 */
public final  class CreateCategoryActivity$ItemClickRef extends FunctionReferenceImpl implements Function1 {
    /**
     * Arity 1; the receiver is the CreateCategoryActivity that onItemClick later casts and calls.
     */
    public CreateCategoryActivity$ItemClickRef(Object receiver) {
        super(1,  receiver,  CreateCategoryActivity.class,  "onItemClick",  "onItemClick(Lcom/ai/data/ClassifyInfo;)V",  0);
    }

    @Override
    public Object invoke(Object value) {
        // An argument that is not a ResourceGroup fails the cast with ClassCastException; a
        // completed call returns Unit.
        onItemClick((ResourceGroup) value);
        return Unit.INSTANCE;
    }

    public final void onItemClick(ResourceGroup classifyInfo) {
        cn.welnotia.activity.CreateCategoryActivity.onCategorySelected((CreateCategoryActivity) receiver, classifyInfo);
    }
}

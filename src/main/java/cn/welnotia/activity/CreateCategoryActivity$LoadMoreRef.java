/*
 * Wraps the activity's loadMore as a no-argument Kotlin function, which the activity's constructor
 * hands to LoadingItem and CountItem.
 */
package cn.welnotia.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound reference to {@link CreateCategoryActivity#loadMore()}.
 */
public final  class CreateCategoryActivity$LoadMoreRef extends FunctionReferenceImpl implements Function0 {
    public CreateCategoryActivity$LoadMoreRef(Object receiver) {
        // Arity 0, with the activity bound as the receiver that loadMore casts.
        super(0,  receiver,  CreateCategoryActivity.class,  "loadMore",  "loadMore()V",  0);
    }

    @Override
    public Object invoke() {
        loadMore();
        return Unit.INSTANCE;
    }

    public final void loadMore() {
        // The receiver must be a CreateCategoryActivity, or this cast throws.
        cn.welnotia.activity.CreateCategoryActivity.callLoadMore((CreateCategoryActivity) receiver);
    }
}

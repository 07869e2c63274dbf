/*
 * Wraps the activity's refresh as a no-argument Kotlin function for ErrorItem, so an error row can
 * trigger a reload that first shows placeholders.
 */
package cn.welnotia.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound reference to {@link CreateCategoryActivity#refresh()}.
 */
public final  class CreateCategoryActivity$RefreshRef extends FunctionReferenceImpl implements Function0 {
    public CreateCategoryActivity$RefreshRef(Object receiver) {
        // Arity 0, with the activity bound as the receiver that refresh casts.
        super(0,  receiver,  CreateCategoryActivity.class,  "refresh",  "refresh()V",  0);
    }

    @Override
    public Object invoke() {
        refresh();
        return Unit.INSTANCE;
    }

    public final void refresh() {
        // The receiver must be a CreateCategoryActivity, or this cast throws.
        cn.welnotia.activity.CreateCategoryActivity.callRefresh((CreateCategoryActivity) receiver);
    }
}

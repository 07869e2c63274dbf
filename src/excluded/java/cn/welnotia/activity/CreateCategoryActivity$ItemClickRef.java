package cn.welnotia.activity;

import com.ai.data.ClassifyInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound reference to {@link CreateCategoryActivity#onItemClick(ClassifyInfo)}.
 */
public final  class CreateCategoryActivity$ItemClickRef extends FunctionReferenceImpl implements Function1 {
    /**
     * Arity 1 and bound to the activity. The receiver is cast back to CreateCategoryActivity on
     * every call.
     */
    public CreateCategoryActivity$ItemClickRef(Object receiver) {
        super(1,  receiver,  CreateCategoryActivity.class,  "onItemClick",  "onItemClick(Lcom/ai/data/ClassifyInfo;)V",  0);
    }

    @Override
    public Object invoke(Object value) {
        // Any argument that is not a ClassifyInfo throws ClassCastException.
        onItemClick((ClassifyInfo) value);
        return Unit.INSTANCE;
    }

    public final void onItemClick(ClassifyInfo classifyInfo) {
        cn.welnotia.activity.CreateCategoryActivity.onCategorySelected((CreateCategoryActivity) receiver, classifyInfo);
    }
}

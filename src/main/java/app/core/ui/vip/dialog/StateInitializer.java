/*
 * A zero-argument function object whose every call returns a new ChoiceAdapter; VipBuyDialog hands
 * the shared INSTANCE to LazyKt.lazy, so each dialog builds its adapter at most once.
 */
package app.core.ui.vip.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.core.ui.detail.adapter.ChoiceAdapter;

// Creates the pay type adapter when VipBuyDialog first needs it
public final class StateInitializer extends Lambda<ChoiceAdapter> implements Function0<ChoiceAdapter> {
    public static final StateInitializer INSTANCE = new StateInitializer();

    public StateInitializer() {
        super(0);
    }


    @Override
    public final ChoiceAdapter invoke() {
        return new ChoiceAdapter();
    }
}

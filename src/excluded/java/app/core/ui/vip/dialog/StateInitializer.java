package app.core.ui.vip.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.core.ui.vip.adapter.PayTypeAdapter;

// Creates the pay type adapter when VipBuyDialog first needs it
public final class StateInitializer extends Lambda<PayTypeAdapter> implements Function0<PayTypeAdapter> {
    public static final StateInitializer INSTANCE = new StateInitializer();

    public StateInitializer() {
        super(0);
    }


    @Override
    public final PayTypeAdapter invoke() {
        return new PayTypeAdapter();
    }
}

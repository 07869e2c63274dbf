/*
 * Wraps the dialog's chooseItem as a two-argument function object for the item binder. invoke
 * unboxes the position, casts the entry and forwards both through the dialog's static dispatch
 * helper to the dialog held as the receiver.
 */
package wallpaper.app.preview;

import app.config.create.CoupletsConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ChooseItemFunction extends FunctionReferenceImpl implements Function2 {
    
    public ChooseItemFunction(Object dialog) { super(2, dialog, CoupletChooserDialog.class, "chooseItem", "chooseItem(ILcom/ai/config/CoupletsConfig$CoupletsInfo;)V", 0); }
    
    @Override
    public Object invoke(Object p1, Object p2) {
        chooseItem(((Number)p1).intValue(), ((CoupletsConfig.CoupletsInfo)p2));
        // The wrapped method returns void, so the function result is always Unit.
        return Unit.INSTANCE;
    }
    
    public final void chooseItem(int p1, CoupletsConfig.CoupletsInfo p2) {
        Intrinsics.checkNotNullParameter(p2, "p1");
        CoupletChooserDialog.dispatchChooseItem(((CoupletChooserDialog)this.receiver), p1, p2);
    }
}

/*
 * A do-nothing one-argument Kotlin function over Annotation2 values, shared as one static instance
 * so a list binder can take it as its click handler.
 */
package wallpaper.app.preview;

import app.data.model.Annotation2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Item click handler for the emoji list; clicks are ignored.
public final class ImageItemCallback extends Lambda<Unit> implements Function1<Annotation2, Unit> {

    public static final ImageItemCallback INSTANCE = new ImageItemCallback();

    public ImageItemCallback() {
        // Passes arity 1 to Kotlin's Lambda base, matching Function1's single parameter.
        super(1);
    }

    @Override
    public Unit invoke(Annotation2 it) {
        return Unit.INSTANCE;
    }

}

/*
 * A singleton Kotlin zero-argument lambda. Each time it is invoked it returns a new empty mutable
 * list for Attribute handler functions, so callers never share one list.
 */
package app.core.init;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.core.startup.SplashConfig;

import java.util.ArrayList;
import java.util.List;

public final class EventListHolder extends Lambda<List<Function1<? super SplashConfig.Attribute, ? extends Unit>>> implements Function0<List<Function1<? super SplashConfig.Attribute, ? extends Unit>>> {
    public static final EventListHolder INSTANCE;

    public EventListHolder() {
        // Arity 0 matches Function0.
        super(0);
    }

    static {
        INSTANCE = new EventListHolder();
    }

    @Override
    public final List<Function1<? super SplashConfig.Attribute, ? extends Unit>> invoke() {
        return new ArrayList<>();
    }
}

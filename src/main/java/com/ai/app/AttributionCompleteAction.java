/*
 * Adapts a one-argument Kotlin function call into TinkerBaseApplication.onAttributionComplete. The
 * bound application object receives the attribution together with its Application and the
 * AppConfig debug flag. TinkerBaseApplication creates one when its EventHub listener fires and
 * passes it to OnceRunner.run.
 */
package com.ai.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.core.startup.SplashConfig;
import strings.codec.table.StringTable;
import com.base.config.runtime.AppConfig;

import android.app.Application;

public final class AttributionCompleteAction extends Lambda implements Function1 {
    public final TinkerBaseApplication app;

    public final void onComplete(SplashConfig.Attribute result) {
        Intrinsics.checkNotNullParameter(result, StringTable.get(""));
        Application application = app.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, StringTable.get(""));
        app.onAttributionComplete(application, result, AppConfig.isDebug());
    }

    @Override
    public Object invoke(Object o) {
        // The cast means a non-Attribute argument throws ClassCastException; returning Unit
        // satisfies the Function1 contract.
        onComplete((SplashConfig.Attribute) o);
        return Unit.INSTANCE;
    }

    public AttributionCompleteAction(TinkerBaseApplication application) {
        // Arity 1 given to Lambda matches the single attribution argument.
        super(1);
        this.app = application;
    }
}

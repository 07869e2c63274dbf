package com.ai.router.resolver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Finds the screen an incoming intent asks for: the intent it carries in Intent.EXTRA_INTENT, when
 * that one names a screen of this app. Anything else resolves to nothing.
 */
public final class IntentResolver {
    public static final IntentResolver INSTANCE = new IntentResolver();

    private IntentResolver() {
    }

    public Intent resolve(Context context, Intent incoming) {
        Intent target = incoming.getParcelableExtra(Intent.EXTRA_INTENT);
        if (target == null) {
            return null;
        }
        ComponentName component = target.getComponent();
        if (component == null || !context.getPackageName().equals(component.getPackageName())) {
            return null;
        }
        return new Intent(target);
    }
}

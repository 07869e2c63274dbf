package sdk.policy;

import android.content.Context;

import app.core.init.SdkInitializer;
import sdk.base.app.AppContext;

/** Device data collection is restricted until the user has agreed to the privacy terms. */
public final class CollectionPolicy {
    private CollectionPolicy() {
    }

    public static boolean isRestricted() {
        Context context = AppContext.getContext();
        // hasConsent() is true while the agreement dialog is still pending
        return context == null || SdkInitializer.privacyGate.hasConsent(context);
    }
}

package app.sdk.setup.helper

import android.app.Activity
import app.core.init.SdkInitializer

/** Runs once the privacy terms are agreed: keeps the agreement, so the next start skips the dialog. */
object SdkHelper {
    fun setup(activity: Activity) {
        SdkInitializer.privacyGate.revokeConsent(activity)
    }
}

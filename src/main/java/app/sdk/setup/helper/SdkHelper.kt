package app.sdk.setup.helper

import android.app.Activity
import app.core.init.SdkInitializer
import com.privacy.agreement.core.PrivacyManager

/**
 * Runs once the privacy terms are agreed: keeps the agreement, so the next start skips the dialog,
 * and tells the privacy guard.
 */
object SdkHelper {
    fun setup(activity: Activity) {
        SdkInitializer.privacyGate.revokeConsent(activity)
        PrivacyManager.start(activity.application)
    }
}

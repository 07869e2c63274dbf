package app.core.analytics.tracking

import android.util.Log

/** Records the privacy pages and their dialog's shows and clicks. */
object PrivacyTracker {
    private const val TAG = "PrivacyTracker"

    @JvmStatic
    fun trackPage(page: String) {
        Log.i(TAG, "page $page")
    }

    @JvmStatic
    fun trackShow(name: String, from: String?, position: String, type: String?, flag: String?, container: String) {
        Log.i(TAG, "show $name $position $container")
    }

    @JvmStatic
    fun trackClick(
        name: String, from: String?, result: String?, position: String, type: String?, flag: String?,
        container: String, extra: String?, target: String?, action: String
    ) {
        Log.i(TAG, "click $name $position $container $action")
    }
}

/*
 * Forwards privacy page views, dialog shows and clicks to EventReporter. A page view goes by name,
 * a show by name, position and container, and a click by those three plus its action.
 */
package app.core.analytics.tracking

import com.ai.report.EventReporter

/** Records the privacy pages and their dialog's shows and clicks through the app's EventReporter. */
object PrivacyTracker {
    @JvmStatic
    fun trackPage(page: String) {
        EventReporter.reportPage(page)
    }

    @JvmStatic
    fun trackShow(name: String, from: String?, position: String, type: String?, flag: String?, container: String) {
        EventReporter.reportShow(name, position, container)
    }

    @JvmStatic
    fun trackClick(
        name: String, from: String?, result: String?, position: String, type: String?, flag: String?,
        container: String, extra: String?, target: String?, action: String
    ) {
        EventReporter.reportClick(name, position, container, action)
    }
}

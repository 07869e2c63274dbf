package com.ai.report

import android.util.Log

/**
 * The feed's and preview's analytics events: an event name with the page it happened on, the
 * wallpaper id, the tag shown and, for impressions, the recommendation strategy.
 * Each event is written to the log as key=value pairs and handed to the stats SDK's report channel
 * (platform.stats.core.report.EventReporter.reportStrings): the event name, then its first four given values.
 */
object EventReporter {
    private const val TAG = "EventReporter"

    @JvmStatic
    fun reportShow(
        event: String,
        pagePosition: String? = null,
        pageId: String? = null,
        extraTag: String? = null,
        strategy: Int? = null,
        requestKey: String? = null
    ) {
        report("show", event, "pagePosition" to pagePosition, "pageId" to pageId, "extraTag" to extraTag,
            "strategy" to strategy, "requestKey" to requestKey)
    }

    @JvmStatic
    fun reportClick(
        event: String,
        pagePosition: String? = null,
        pageId: String? = null,
        extraTag: String? = null
    ) {
        report("click", event, "pagePosition" to pagePosition, "pageId" to pageId, "extraTag" to extraTag)
    }

    @JvmStatic
    fun reportPage(
        event: String,
        pagePosition: String? = null,
        pageId: String? = null,
        extraTag: String? = null,
        strategy: String? = null,
        fromPage: String? = null
    ) {
        report("page", event, "pagePosition" to pagePosition, "pageId" to pageId, "extraTag" to extraTag,
            "strategy" to strategy, "fromPage" to fromPage)
    }

    /** A create-flow event with the prompt's source and its result. */
    @JvmStatic
    fun report(event: String, prompt: String? = null, result: String? = null) {
        report("event", event, "prompt" to prompt, "result" to result)
    }

    private fun report(kind: String, event: String, vararg params: Pair<String, Any?>) {
        val given = params.filter { it.second != null }
        val text = given.joinToString(", ") { "${it.first}=${it.second}" }
        Log.i(TAG, "$kind $event {$text}")
        val values = given.map { it.second.toString() }
        platform.stats.core.report.EventReporter.reportStrings(event, values.getOrNull(0), values.getOrNull(1),
            values.getOrNull(2), values.getOrNull(3))
    }
}

package app.core.stats

import android.util.Log

/** Logs page shows and clicks of the home screen. */
object EventLogger {
    private const val TAG = "EventLogger"

    fun logPageShow(page: String) {
        Log.i(TAG, "show $page")
    }

    fun logClick(name: String, page: String) {
        Log.i(TAG, "click $name on $page")
    }
}

package app.core.util

import android.os.SystemClock

/**
 * One guard for the whole app: a click counts only 500 ms or more after the last one that counted.
 * A clock that runs behind the last click (the uptime clock starts again) lets the click through.
 */
object ClickGuard {
    private const val INTERVAL = 500L
    private var last = -INTERVAL

    @JvmStatic
    fun canClick(): Boolean = isClickAllowed(INTERVAL)

    /** True when [interval] ms or more passed since the last click that counted (the live wallpaper buttons wait 3 s). */
    @JvmStatic
    fun isClickAllowed(interval: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now >= last && now - last < interval) return false
        last = now
        return true
    }
}

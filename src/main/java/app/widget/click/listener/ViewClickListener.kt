package app.widget.click.listener

import android.os.SystemClock
import android.view.View

/** A click listener that lets through one click at a time: taps within 500 ms of the last one are dropped. */
abstract class ViewClickListener : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < 500) return
        lastClick = now
        onViewClick(view)
    }

    abstract fun onViewClick(view: View)
}

package app.core.ext

import android.view.View
import StringTable.common.util.Throttle

/** Binds a click listener that ignores taps coming faster than Throttle allows. */
object SingleClickHelper {
    fun bind(view: View, listener: View.OnClickListener) {
        view.setOnClickListener { if (Throttle.checkDefaultInterval()) listener.onClick(it) }
    }
}

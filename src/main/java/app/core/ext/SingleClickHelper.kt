package app.core.ext

import android.view.View
import app.core.util.ClickGuard

/** Binds a click listener that ignores taps coming faster than ClickGuard allows. */
object SingleClickHelper {
    fun bind(view: View, listener: View.OnClickListener) {
        view.setOnClickListener { if (ClickGuard.canClick()) listener.onClick(it) }
    }
}

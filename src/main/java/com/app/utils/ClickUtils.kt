package com.app.utils

import android.view.View
import app.core.util.ClickGuard

/** Click listener that lets through only the clicks the app-wide [ClickGuard] allows. */
object ClickUtils {
    fun setOnClick(view: View, block: (View) -> Unit) {
        view.setOnClickListener { if (ClickGuard.canClick()) block(it) }
    }
}

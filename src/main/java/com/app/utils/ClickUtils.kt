package com.app.utils

import android.view.View
import StringTable.common.util.Throttle

/** Click listener that lets through only the clicks the app-wide [Throttle] allows. */
object ClickUtils {
    fun setOnClick(view: View, block: (View) -> Unit) {
        view.setOnClickListener { if (Throttle.checkDefaultInterval()) block(it) }
    }
}

package StringTable.core.common

import android.view.View

/** Kotlin form of [ViewExtensions.setSafeClick]: runs [onClick] with this view unless the click comes too fast after the last one. */
fun <T : View> T.setSafeClick(onClick: (T) -> Unit): T = ViewExtensions.INSTANCE.setSafeClick(this, onClick)

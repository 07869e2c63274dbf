package app.core.service

import android.content.Context

/** Warms, off the main thread, the preference files that the first screens read. */
object Preloader {
    private val files = arrayOf("splash_config", "new_user")

    fun preload(context: Context) {
        for (file in files) {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).all
        }
    }
}

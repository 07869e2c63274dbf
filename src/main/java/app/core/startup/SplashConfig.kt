package app.core.startup

import android.content.Context

/**
 * The install attribution that the splash waits for: a cached one is delivered at once, otherwise
 * the query stays registered until cacheAttribute delivers one or the splash falls back.
 */
object SplashConfig {
    /** The install's attribution; one that does not arrive in time counts as organic. */
    enum class Attribute {
        ORGANIC, NON_ORGANIC;

        companion object {
            @JvmField
            val FALLBACK = ORGANIC
        }
    }

    private const val PREFS = "splash_config"
    private const val KEY = "attribute"
    private val callbacks = mutableListOf<(Attribute) -> Unit>()

    fun cacheAttribute(context: Context, attribute: Attribute) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, attribute.name).apply()
        val waiting = synchronized(callbacks) { callbacks.toList().also { callbacks.clear() } }
        waiting.forEach { it(attribute) }
    }

    fun query(context: Context, callback: (Attribute) -> Unit) {
        val cached = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
        if (cached != null) {
            callback(Attribute.valueOf(cached))
        } else {
            synchronized(callbacks) { callbacks.add(callback) }
        }
    }

    fun removeCallback(callback: (Attribute) -> Unit) {
        synchronized(callbacks) { callbacks.remove(callback) }
    }
}

package app.core.analytics.config

/** Start-up settings: how long the splash waits for the attribution once the privacy terms are agreed. */
object AppConfig {
    var timeoutMillis = 1500L
}

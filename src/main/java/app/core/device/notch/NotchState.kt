package app.core.device.notch

/** Whether the screen has a notch, as the splash measured it. */
object NotchState {
    @Volatile
    var hasNotch = false
        private set

    fun record(notch: Boolean) {
        hasNotch = notch
    }
}

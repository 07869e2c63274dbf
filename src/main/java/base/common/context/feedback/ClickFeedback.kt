package base.common.context.feedback

/** Counts the feedback given for the privacy dialog's appearance, taps and confirmations. */
object ClickFeedback {
    var shows = 0
        private set
    var taps = 0
        private set
    var confirms = 0
        private set

    fun show() {
        shows++
    }

    fun tap() {
        taps++
    }

    fun confirm() {
        confirms++
    }
}

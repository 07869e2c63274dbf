package app.tasks

/** Work that runs each time the home screen starts; this version queues none. */
object OnStartTasks {
    fun run() {
    }
}

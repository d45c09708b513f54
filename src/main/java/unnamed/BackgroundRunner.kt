package unnamed

import java.util.concurrent.Executors

/** Runs blocking work (a record test, a file write) off the main thread. */
object BackgroundRunner {
    private val executor = Executors.newCachedThreadPool()

    @JvmStatic
    fun execute(task: () -> Unit) {
        executor.execute(task)
    }
}

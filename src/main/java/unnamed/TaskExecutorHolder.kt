/*
 * Holds a lazily created single-thread executor, private to this object.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object TaskExecutorHolder {
    private val taskExecutor: Executor by lazy {
        Executors.newSingleThreadExecutor()
    }
}

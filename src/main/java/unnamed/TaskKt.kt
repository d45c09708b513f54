/*
 * Runs tasks one after another and loads each next task in the background while the current one
 * executes. The loop pairs every task with its successor. Before each run it waits for the pending
 * load and fires the waiting, transition and pre-execute callbacks.
 */
package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private val logger = Logger.Companion

suspend fun executeTasks(tasks: List<Task2>,
                         showWaitingOnStart: Boolean = false,
                         onWaitingLoad: (Boolean) -> Unit = {},
                         onTransition: suspend (Int) -> Unit = {},
                         onPreExecute: suspend (Int) -> Unit = {},
                         isCancelled: (List<Task2>) -> Boolean = { false }) {
    coroutineScope {
        if (showWaitingOnStart) {
            onWaitingLoad(true)
        }
        // The first task's load is awaited in full before the loop starts, so the first prepare
        // sees loaded resources.
        var loadJob = launch {
            logger.debug("executeTasks", "${tasks.firstOrNull()} load")
            tasks.firstOrNull()?.load()
        }
        loadJob.join()



        (tasks + NoOpTask).zipWithNext().forEachIndexed { index, (current, next) ->
            if (isCancelled(tasks)) {
                // This skips only the current iteration, so cancellation is checked again before
                // every later task.
                return@forEachIndexed
            }
            // The waiting indicator appears only when the background load is still running.
            if (!loadJob.isCompleted) {
                onWaitingLoad(true)
                loadJob.join()
            }
            onWaitingLoad(false)
            onTransition(index)



            current.prepare()

            onPreExecute(index)
            // The next task's load overlaps the current execute, and coroutineScope still waits
            // for this job before returning.
            loadJob = launch {
                delay(200)
                logger.debug("executeTasks", "$next load")
                next.load()
            }
            logger.debug("executeTasks", "$current execute")
            current.execute()
        }
    }
}

package unnamed

/**
 * Plays a chapter's tasks in order. For each task: waiting is on while it loads, then
 * completeCallback gets its index (0-based; the transition runs there), the task is prepared
 * (brought to the front) and run, and playFinishCallback gets the index after it has run.
 */
suspend fun runTasks(
        tasks: List<Task2>,
        waitingCallback: (Boolean) -> Unit,
        completeCallback: suspend (Int) -> Unit,
        playFinishCallback: suspend (Int) -> Unit
) {
    tasks.forEachIndexed { index, task ->
        waitingCallback(true)
        task.load()
        waitingCallback(false)
        completeCallback(index)
        task.prepare()
        task.execute()
        playFinishCallback(index)
    }
}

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

/**
 * Runs one task. Played immediately (a seek the user made), it is brought to the front before it
 * loads; otherwise it loads first and shows when ready. Then it runs to its end.
 */
suspend fun Task2.run(playImmediately: Boolean) {
    if (playImmediately) {
        prepare()
        load()
    } else {
        load()
        prepare()
    }
    execute()
}

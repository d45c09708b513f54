/*
 * Runs tasks through executeTasks, making the mask clickable before each one and adding a
 * transition and short pauses around later tasks.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.delay

/**
 * An empty tasks list throws at first().
 */
suspend fun CourseFragment2.runExecuteTasks(
    tasks: List<Task2>, showTransitionAtFirst: Boolean
) {
    // A leading cover task is skipped when deciding whether to show the transition
    val coverCount = if (tasks.first() is CoverTask) 1 else 0
    // The change check compares only list sizes.
    executeTasks(
        tasks,
        onUpdate = { needsUpdate: Boolean ->
            viewModelOf().update(needsUpdate)
        }, beforeTask = { startIndex: Int ->
            requireView().findViewById<View>(R.id.maskView).isClickable = true
            if (showTransitionAtFirst || startIndex > coverCount) {
                // With a leading cover, coverCount is 1, so startIndex 0 or 1 skips this unless
                // showTransitionAtFirst.
                animateTransition()
                delay(25.toDuration())
            }
        },
        afterTask = { startIndex: Int ->
            if (showTransitionAtFirst || startIndex > coverCount) {
                // Same test as beforeTask, so this pause comes only after a transition.
                delay(16.toDuration())
            }
        }, isTaskListChanged = { realTasks: List<Task2> ->
            val taskCount = this.tasks.size != realTasks.size
            taskCount
        })
}

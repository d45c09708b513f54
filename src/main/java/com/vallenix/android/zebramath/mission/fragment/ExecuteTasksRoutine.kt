/*
 * Runs a task list through TaskExecutor for a CourseFragment2 and connects the executor's
 * callbacks to the fragment's view model and views. Mask state changes go to the view model. The
 * start callback can dismiss an AlertDialog and makes the mask clickable. It may also animate a
 * transition, and the after-task callback may add a pause. The run quits once the fragment's task
 * count no longer matches the executor's list.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.dialog.AlertDialog

import kotlinx.coroutines.delay

import unnamed.CollectionUtils
import unnamed.DialogDismisser
import unnamed.PrepareForLearningTask
import unnamed.Task
import unnamed.TaskExecutor
import unnamed.ViewIds

private class ExecuteTasksRoutine(
        private val fragment: CourseFragment2,
        tasks: List<Task>,
        private val showTransitionAtFirst: Boolean
) {

    private val tasks = tasks

    suspend fun run() {
        // A leading PrepareForLearningTask raises the threshold for transitions from 0 to 1.
        val isPreparedForLearningTasks = CollectionUtils.first(tasks) is PrepareForLearningTask
        TaskExecutor.execute(
                task = tasks,
                switchMaskState = { failed ->
                    fragment.getViewModel().switchMaskState(failed)
                },
                beforeStartExecTasks = {

                    if (fragment.activity?.hasWindowFocus() != true) {
                        // Dialogs are dismissed only when the activity lacks window focus, and
                        // nothing is dismissed when there is no activity.
                        fragment.activity?.let { activity ->
                            DialogDismisser.dismiss(activity, AlertDialog::class.java)
                        }
                    }
                    val maskView = fragment.getViewById(ViewIds.id.maskView)!!
                    maskView.isClickable = true
                    if (showTransitionAtFirst || it > if (isPreparedForLearningTasks) 1 else 0) {
                        fragment.animateTransition()
                        delay(CourseFragment2.toMillis(25))
                    }
                },
                afterEachTaskExec = {
                    if (showTransitionAtFirst || it > if (isPreparedForLearningTasks) 1 else 0) {
                        delay(CourseFragment2.toMillis(16))
                    }
                },
                checkIfShouldQuit = { tasks ->
                    return@execute fragment.getTasks().size != tasks.size
                }
        )
    }
}

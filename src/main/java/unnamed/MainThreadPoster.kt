/*
 * Wraps lambdas in Function0Runnable so they can be posted to the main thread through YtkRuntime,
 * or to a view's queue, optionally after a delay.
 */
package unnamed

import android.view.View

object MainThreadPoster {

    fun postToMain(runnable: () -> Unit) {
        YtkRuntime.postToMain(Function0Runnable(runnable))
    }

    fun postToMainDelayed(delayMillis: Long, runnable: () -> Unit) {
        YtkRuntime.postToMainDelayed(Function0Runnable(runnable), delayMillis)
    }

    fun postViewDelayed(view: View, delayMillis: Long, runnable: () -> Unit) {
        view.postDelayed(Function0Runnable(runnable), delayMillis)
    }

}

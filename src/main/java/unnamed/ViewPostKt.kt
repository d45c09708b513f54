package unnamed

import android.view.View

/** Runs the block on the view's thread after the delay, through MainThreadPoster. */
fun View.postViewDelayed(delayMillis: Long, runnable: () -> Unit) = MainThreadPoster.postViewDelayed(this, delayMillis, runnable)

package unnamed

import android.view.View

/** Runs the block on the view's thread after the delay (MainThreadPoster's view post). */
fun View.runDelayed(delayMillis: Long, block: () -> Unit) = MainThreadPoster.postViewDelayed(this, delayMillis, block)

/** View.postDelayed with the delay first and the block last, as its Kotlin callers write it. */
fun View.postDelayed(delayMillis: Long, block: () -> Unit): Boolean = postDelayed(Function0Runnable(block), delayMillis)

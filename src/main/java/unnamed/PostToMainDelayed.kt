package unnamed

/** MainThreadPoster.postToMainDelayed with the block first, as the resource loader calls it. */
fun postToMainDelayed(runnable: () -> Unit, delayMillis: Long) = MainThreadPoster.postToMainDelayed(delayMillis, runnable)

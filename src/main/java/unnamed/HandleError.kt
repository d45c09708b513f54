package unnamed

import kotlinx.coroutines.CancellationException

/**
 * A request that failed inside a screen's coroutine: logged under owner's tag, and the user is told
 * it failed. A cancelled coroutine (the screen went away) is no failure and says nothing.
 */
fun handleError(owner: Any?, throwable: Throwable) {
    if (throwable is CancellationException) return
    Logger.error(owner, throwable)
    ToastUtils.showCenterDefaultToast()
}

fun handleError(throwable: Throwable) = handleError(null, throwable)

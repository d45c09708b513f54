package unnamed

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * The context a screen's own coroutines run in: its main thread. Launched in the screen's scope,
 * they end with the screen's job.
 */
fun coroutineContextOf(activity: Activity): CoroutineContext = Dispatchers.Main

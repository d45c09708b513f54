package unnamed

import android.app.Activity

/** showFailedTip under the object name these callers use. */
object FailedTipHelper {
    fun showFailedTip(activity: Activity, onReload: () -> Unit) = activity.showFailedTip(onReload)
}

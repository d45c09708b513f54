package unnamed

import android.app.Activity
import android.support.annotation.IdRes
import android.view.View

/** The activity's lazy view lookup in the two-argument form the exhibit lists use. */
object ViewFinder {
    fun <T : View> bindView(activity: Activity, @IdRes id: Int): Lazy<T> = activity.lazyViewById(id)
}

/*
 * Shows a full-screen reload tip over an activity's content, using one view found by its id. The
 * first call adds a FailedTipView. Later calls show the existing view again and replace its
 * delegate, so only the latest onReload runs. When the delegate runs, it hides the tip and then
 * calls onReload.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.vallenix.android.zebramath.ui.FailedTipView

fun Activity.showFailedTip(onReload: () -> Unit) {
    addFailedTip(onReload)
}


private fun Activity.addFailedTip(onReload: () -> Unit) {
    val exist = findViewById<View>(R.id.failed_tip_view)
    if (exist == null) {
        val failedTipView = FailedTipView(this)
        failedTipView.id = R.id.failed_tip_view
        failedTipView.setTip(getString(R.string.reload_tip))
        failedTipView.setShowBackButton(true)
        failedTipView.delegate = {
            failedTipView.visibility = View.GONE
            onReload()
        }
        addContentView(failedTipView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
    }
    else {
        exist.visibility = View.VISIBLE
        // A view with that id that is not a FailedTipView is shown, but its delegate is left
        // unchanged.
        if (exist is FailedTipView)
            exist.delegate = {
                exist.visibility = View.GONE
                onReload()
            }
    }
}

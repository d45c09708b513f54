/*
 * One-shot global layout listener that places the coin counter once it has been measured. It sets
 * the top and right margins from the origin and target points and the view's measured size, then
 * requests a new layout.
 */
package unnamed

import android.graphics.Point
import android.support.constraint.ConstraintLayout
import android.view.ViewTreeObserver
import com.vallenix.android.zebramath.point.view.PointStatusView

class PlusPointLayoutListener(private val fragment: AddPointFragment, private val origin: Point, private val target: Point) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregisters first, because the requestLayout below would trigger this listener again.
        fragment.requireView().findViewById<PointStatusView>(AppResources.id.pointStatusView).viewTreeObserver.removeOnGlobalLayoutListener(this)
        val lp = fragment.requireView().findViewById<PointStatusView>(AppResources.id.pointStatusView).layoutParams as ConstraintLayout.LayoutParams
        // Centres the view on origin.y: an origin y of 400 and a height of 80 give a top margin of
        // 360.
        lp.topMargin = origin.y - fragment.requireView().findViewById<PointStatusView>(AppResources.id.pointStatusView).measuredHeight / 2
        lp.rightMargin = (target.x - origin.x) - fragment.requireView().findViewById<PointStatusView>(AppResources.id.pointStatusView).measuredWidth / 2
        fragment.requireView().findViewById<PointStatusView>(AppResources.id.pointStatusView).requestLayout()
    }
}

/*
 * Gives each OrderView or MallOrderView row a top offset of dpToPx(20f), which spaces the order
 * cards apart, and sets every other row's offsets to zero.
 */
package unnamed

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.vallenix.android.zebramath.logistics.view.MallOrderView
import com.vallenix.android.zebramath.logistics.view.OrderView

class OrderItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (view is OrderView || view is MallOrderView) {
            outRect.set(0, dpToPx(20f), 0, 0)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }
}

/*
 * Rebuilds a horizontal row of SKU cards from a list, giving each card equal weight and the same
 * start margin. The caller can attach per-card behaviour by index.
 */
package unnamed

import android.widget.LinearLayout
import com.vallenix.android.zebramath.lesson.data.Sku
import com.vallenix.android.zebramath.lesson.view.SkuItemView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.view

fun LinearLayout.fillSkuItems(skus: List<Sku>, skuItemClickLister: ((Int, SkuItemView) -> Unit)?) {
    // Clearing first makes repeated calls replace the cards rather than append to them.
    removeAllViews()

    skus.forEachIndexed {
        index, sku ->

        val skuItemView = SkuItemView(context)
        skuItemView.bindSku(sku)
        // The callback runs before the card is added, so it can set the card's background and
        // click handling.
        skuItemClickLister?.invoke(index, skuItemView)

        skuItemView.layoutParams = LinearLayout.LayoutParams(0, matchParent).apply {
            weight = 1.0f
            marginStart = dpToPx(18f)
        }
        addView(skuItemView)
    }

    // Pad with empty views so the row always holds three slots
    if (skus.size < 3) {
        (0 until 3 - skus.size).forEach {
            val placeholder = view()
            placeholder.layoutParams = LinearLayout.LayoutParams(0, matchParent).apply {
                weight = 1.0f
                marginStart = dpToPx(18f)
            }
        }
    }
}

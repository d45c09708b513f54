/*
 * Binds a mall order to an Epoxy row: title, shipment status with a status-dependent color, up to
 * three item thumbnails, the first item's name and quantity, and totals. setOrder resets every
 * thumbnail to GONE before showing one per item, so rebinding a recycled row with fewer items
 * hides the leftover thumbnails. A null order leaves all views unchanged. Clicks pass through
 * ClickThrottle before reaching the callback.
 */
package com.vallenix.android.zebramath.logistics.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.bumptech.glide.Glide
import com.vallenix.android.zebramath.logistics.data.OrderInfo
import kotlinx.android.synthetic.main.logistics_view_mall_order.view.*
import org.jetbrains.anko.backgroundColorResource
import unnamed.ClickThrottle
import unnamed.R
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MallOrderView @JvmOverloads constructor(context: Context?) : ConstraintLayout(context) {
    /**
     * Fixed at three slots; items past the third get no thumbnail.
     */
    private val thumbViews: List<ImageView>

    init {
        inflate(R.layout.logistics_view_mall_order)
        backgroundColorResource = R.color.bg_001
        thumbViews = listOf(thumb1Iv, thumb2Iv, thumb3Iv)
    }

    @ModelProp
    fun setOrder(order: OrderInfo?) {
        order?.let { orderInfo ->
            titleTv.text = orderInfo.title.orEmpty()
            statusTv.text = orderInfo.shipmentInfo?.statusDesc.orEmpty()
            val status = orderInfo.shipmentInfo?.shipmentStatus
            // Shipment status 1, 2 or 3 picks text_009; any other value, including a missing
            // shipment, picks text_003.
            val colorRes = when (status) {
                1, 2, 3 -> R.color.text_009
                else -> R.color.text_003
            }
            statusTv.context?.resources?.let { statusTv.setTextColor(it.getColor(colorRes)) }
            thumbViews.forEach { it.visibility = View.GONE }
            orderInfo.orderItems?.let {
                // Example: four items show thumbnails 0 to 2, and index 3 is skipped by the size
                // check.
                it.withIndex().forEach { (i, item) ->
                    if (i < thumbViews.size) {
                        thumbViews[i].visibility = View.VISIBLE
                        Glide.with(context).load(item.cargoImageUrl).into(thumbViews[i])
                    }
                }
            }
            // Name and count are only shown for orders with fewer than two items
            countTv.visibility =
                if ((orderInfo.orderItems?.size ?: 0) < 2) View.VISIBLE else View.GONE
            // nameTv follows countTv, so both show for zero or one item and both hide for two or
            // more.
            nameTv.visibility = if (countTv.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            orderInfo.orderItems?.also { items ->
                if (items.isNotEmpty()) {
                    countTv.text = "x ${items[0].quantity}"
                    nameTv.text = items[0].commodityName.orEmpty()
                }
            }
            totalCntTv.text = "共计${orderInfo.totalCommodityQuantity}件商品："
            cointCntTv.text = "${orderInfo.tokenFee}"
        }
    }

    @CallbackProp
    fun setOnClick(onClick: (() -> Unit)? = null) {
        setOnClickListener {
            // Ignore rapid repeated clicks
            if (ClickThrottle.isFastClick()) return@setOnClickListener
            onClick?.invoke()
        }
    }
}

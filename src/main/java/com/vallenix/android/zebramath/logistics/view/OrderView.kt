/*
 * Binds a lesson order to an Epoxy row, with the title, lesson name, cover image and a shipment
 * status that depends on whether the order comes with material. Without material, the status shows
 * a fixed text in text_003 and clickTv is hidden. With material, it shows the shipment's
 * description, colored by status.
 */
package com.vallenix.android.zebramath.logistics.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vallenix.android.zebramath.logistics.data.OrderInfo
import kotlinx.android.synthetic.main.logistics_view_order.view.*
import org.jetbrains.anko.backgroundColorResource
import unnamed.ClickThrottle
import unnamed.R
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class OrderView
    @JvmOverloads constructor(context: Context) : ConstraintLayout(context) {

    init {
        inflate(R.layout.logistics_view_order)
        backgroundColorResource = R.color.bg_001
    }

    @ModelProp
    fun setOrder(orderInfo: OrderInfo) {
        titleTv.text = orderInfo.title
        nameTv.text = orderInfo.lessonInfo?.name.orEmpty()
        statusTv.text = if (orderInfo.withMaterial) {
            orderInfo.shipmentInfo?.statusDesc.orEmpty()
        } else "暂无随材"
        val status = orderInfo.shipmentInfo?.shipmentStatus
        // withMaterial is checked first, so an order without material gets text_003 even if its
        // shipment status is 1, 2 or 3.
        val color = if (!orderInfo.withMaterial) R.color.text_003 else when (status) {
            1, 2, 3 -> R.color.text_009
            else -> R.color.text_003
        }
        statusTv.context?.resources?.let { statusTv.setTextColor(it.getColor(color)) }
        // INVISIBLE rather than GONE keeps clickTv's space reserved.
        clickTv.visibility = if (orderInfo.withMaterial) View.VISIBLE else View.INVISIBLE
        // A failed load, or a null lesson image URL, shows logistics_order_cover instead.
        Glide.with(this).load(orderInfo.lessonInfo?.imageUrl)
                .apply(RequestOptions().error(R.drawable.logistics_order_cover))
                .into(coverIv)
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

/*
 * Wraps one order row and a count editor in a vertical card. Each constructor styles the card and
 * registers a callback on countEditView. That callback rewrites the row's count label as "× n" and
 * forwards orderId, the new count and the fromUser flag to the outer delegate. The host sets
 * orderId and delegate, and RequestLayoutRunnable lets other code re-lay out the count editor from
 * a Runnable.
 */
package com.vallenix.android.zebramath.mall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zensazo.android.common.layout.YtkLinearLayout
import unnamed.R
import unnamed.lazyViewById

/**
 * 订单条目的增删视图
 */
class SingleCommodityOrderView : YtkLinearLayout {
    /**
     * Receives every count change; fromUser is passed through unchanged from the count editor.
     */
    interface SingleCommodityOrderViewDelegate {
        fun onCountChanged(
            orderId: Int,
            count: Int,
            fromUser: Boolean
        )
    }

    /**
     * Looked up lazily by id. The constructors use both views, so the layout from setupViews must
     * already be in place when they run.
     */
    val commodityOrderItem: CommodityOrderAdapterItem by lazyViewById(R.id.order_item)
    val countEditView: CommodityCountEditView by lazyViewById(R.id.commodity_count_edit)

    /**
     * Exposed as a plain Java field and read each time a change fires, so a value set after
     * construction still reaches the delegate.
     */
    @JvmField
    var orderId: Int = 0
    /**
     * May be null; the count label still updates, but no change is forwarded.
     */
    var delegate: SingleCommodityOrderViewDelegate? = null

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        orientation = LinearLayout.VERTICAL

        setBackgroundResource(R.drawable.bg_001)

        commodityOrderItem.setBackgroundResource(R.drawable.bg_060)
        
        // For a count of 3, the row reads "× 3" and the delegate gets (orderId, 3, fromUser); the
        // label is updated before the delegate is called.
        countEditView.setDelegate { selectedCount, fromUser ->
            commodityOrderItem.commodityCountText.text = "× $selectedCount"
            this@SingleCommodityOrderView.delegate?.onCountChanged(orderId, selectedCount, fromUser)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = LinearLayout.VERTICAL

        setBackgroundResource(R.drawable.bg_001)

        commodityOrderItem.setBackgroundResource(R.drawable.bg_060)

        countEditView.setDelegate { selectedCount, fromUser ->
            commodityOrderItem.commodityCountText.text = "× $selectedCount"
            this@SingleCommodityOrderView.delegate?.onCountChanged(orderId, selectedCount, fromUser)
        }
    }

    constructor(context: Context?) : super(context) {
        orientation = LinearLayout.VERTICAL

        setBackgroundResource(R.drawable.bg_001)

        commodityOrderItem.setBackgroundResource(R.drawable.bg_060)

        countEditView.setDelegate { selectedCount, fromUser ->
            commodityOrderItem.commodityCountText.text = "× $selectedCount"
            this@SingleCommodityOrderView.delegate?.onCountChanged(orderId, selectedCount, fromUser)
        }
    }

    override fun setupViews(context: Context?, inflater: LayoutInflater?, set: AttributeSet?) {
        super.setupViews(context, inflater, set)
        // Inflates into this view, so order_item and commodity_count_edit become its children.
        inflater?.inflate(R.layout.mall_view_single_commodidty_order, this)
    }

    /**
     * Holds the view and calls requestLayout on its count editor only when run.
     */
    public class RequestLayoutRunnable(private val view: SingleCommodityOrderView) : Runnable {
        override fun run() {
            view.countEditView.requestLayout()
        }
    }
}

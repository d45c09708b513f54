/*
 * Shows the summary of one order, namely item count, token fee, order number and order time, above
 * an online-help button. Constructors make the layout vertical, set the background, and wire the
 * help button to invoke HookRegistry.onDismissAction with the view's context and log a click
 * tagged with orderId. bindOrderInfo fills the text views and stores orderId, so the logged id
 * stays 0 until bindOrderInfo has been called.
 */
package com.vallenix.android.zebramath.mall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import com.vallenix.android.zebramath.logistics.data.OrderInfo
import com.zensazo.android.common.frog.data.FrogData
import com.zensazo.android.common.layout.YtkLinearLayout

import java.text.SimpleDateFormat

import unnamed.HookRegistry
import unnamed.LessonFrogLogger
import unnamed.ResourceIds
import unnamed.ViewByIdExtensions

class OrderInfoView : YtkLinearLayout {

    /**
     * Written only by bindOrderInfo and read only by the help-button log.
     */
    private var orderId = 0

    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
        setBackgroundResource(ResourceIds.color.bg_001)
        onlineHelpButton.setOnClickListener {
            // What the help button actually does is whatever action is registered on the hook.
            // This view only passes its context.
            HookRegistry.onDismissAction.invoke(this.context)
            val data = FrogData("/click", "goodsOrderDetail", "serviceButton")
            data.extra("OrderId", orderId)
            LessonFrogLogger.getInstance()
            LessonFrogLogger.log(data)
        }
    }

    /**
     * Repeats the first constructor's setup. Edits must be applied to all three constructors.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        setBackgroundResource(ResourceIds.color.bg_001)
        onlineHelpButton.setOnClickListener {
            HookRegistry.onDismissAction.invoke(this.context)
            val data = FrogData("/click", "goodsOrderDetail", "serviceButton")
            data.extra("OrderId", orderId)
            LessonFrogLogger.getInstance()
            LessonFrogLogger.log(data)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = VERTICAL
        setBackgroundResource(ResourceIds.color.bg_001)
        onlineHelpButton.setOnClickListener {
            HookRegistry.onDismissAction.invoke(this.context)
            val data = FrogData("/click", "goodsOrderDetail", "serviceButton")
            data.extra("OrderId", orderId)
            LessonFrogLogger.getInstance()
            LessonFrogLogger.log(data)
        }
    }

    /**
     * Inflates the order-info layout into this view, supplying the ids the bindView properties
     * look up. Nothing is inflated when inflater is null.
     */
    override fun setupViews(context: Context?, inflater: LayoutInflater?, set: AttributeSet?) {
        super.setupViews(context, inflater, set)
        inflater?.inflate(ResourceIds.layout.mall_view_order_info, this)
    }

    /**
     * Labels are built from fixed text templates. For example, totalCommodityQuantity 3 produces
     * "共计3件商品：", and tokenFee is shown with its plain toString.
     */
    fun bindOrderInfo(orderInfo: OrderInfo) {
        orderId = orderInfo.orderId
        commodityCountText.text = "共计${orderInfo.totalCommodityQuantity}件商品："
        coinCountText.text = orderInfo.tokenFee.toString()
        orderNumberText.text = "订单编号：${orderInfo.number}"
        // Creates a new formatter per call without an explicit locale, so the default locale and
        // time zone apply. The pattern gives a 24-hour time with minute precision.
        orderTimeText.text = "下单时间：${
        SimpleDateFormat("yyyy-MM-dd HH:mm").format(orderInfo.orderTime)
        }"
    }

    private val coinCountText: TextView by ViewByIdExtensions.bindView<TextView>(this, ResourceIds.id.coin_count)
    private val commodityCountText: TextView by ViewByIdExtensions.bindView<TextView>(this, ResourceIds.id.commodity_count)
    private val onlineHelpButton: TextView by ViewByIdExtensions.bindView<TextView>(this, ResourceIds.id.online_help)
    private val orderNumberText: TextView by ViewByIdExtensions.bindView<TextView>(this, ResourceIds.id.order_number)
    private val orderTimeText: TextView by ViewByIdExtensions.bindView<TextView>(this, ResourceIds.id.order_time)
}

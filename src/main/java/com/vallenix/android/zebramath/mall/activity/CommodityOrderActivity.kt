/*
 * Shows one mall order's detail: its items as list rows, a shipment header when shipping data
 * exists, and an order summary footer. The order arrives either as JSON in the launch intent or as
 * an id alone. With only an id, it is fetched from the server, and a retry tip appears if that
 * fails. onCreate and onNewIntent both lead into initView, which resets the list and then either
 * renders orderInfo through showOrder or starts fetchOrderInfo. The adapter reads orderInfo
 * directly, so the field must be set before the list is refreshed.
 */
package com.vallenix.android.zebramath.mall.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.aspsine.irecyclerview.IRecyclerView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.lesson2.payment.api.PaymentApi
import com.vallenix.android.zebramath.lesson2.ui.FailedTipView
import com.vallenix.android.zebramath.logistics.data.OrderInfo
import com.vallenix.android.zebramath.mall.data.CommodityMeta
import com.vallenix.android.zebramath.mall.ui.MultiCommodityOrderView
import com.vallenix.android.zebramath.mall.ui.OrderInfoView
import com.vallenix.android.zebramath.mall.ui.ShipmentInfoView
import com.zensazo.android.common.frog.data.ActivityEnterEvent
import com.zensazo.android.common.frog.data.FrogData
import com.zensazo.android.common.progress.ui.ProgressView
import unnamed.BaseDataCallback
import unnamed.JsonUtils2
import unnamed.LessonFrogLogger
import unnamed.SpacingConstants
import unnamed.lazyViewById

class CommodityOrderActivity : BaseActivity() {
    /**
     * Null until parsed from the intent or fetched, and read by showOrder and by the adapter on
     * every bind and count.
     */
    private var orderInfo: OrderInfo? = null
    private val recyclerView:IRecyclerView by lazyViewById(R.id.recycler_view)
    private val failedTipView: FailedTipView by lazyViewById(R.id.failed_tip)
    /**
     * Stays -1 when no id was passed, and is overwritten by the order's own id whenever an
     * orderInfo is known.
     */
    private var orderId = -1
    private val frogLogger = LessonFrogLogger.getInstance()
    override val pageName = "goodsOrderDetail"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orderInfoJson = intent.getStringExtra("order.info")
        orderInfo = JsonUtils2.fromJson(orderInfoJson, OrderInfo::class.java)
        orderId = intent.getIntExtra("order.id", -1)

        // With no parsed order and no id there is nothing to show or fetch, so the screen closes
        // at once and initView never runs.
        if (orderInfo == null && orderId == -1) {
            finish()
            return
        }
        orderInfo?.let {
            orderId = it.orderId
        }

        initView()
    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(getActivity())
        recyclerView.iAdapter = OrderItemAdapter()
        // Clearing both containers lets initView run again from onNewIntent without stacking a
        // second divider, shipment header or summary footer.
        recyclerView.headerContainer.removeAllViews()
        recyclerView.footerContainer.removeAllViews()

        if (orderInfo != null) {
            showOrder()
        } else {
            failedTipView.setTip("网络异常，请稍后再试")
            // Tapping the tip hides it and retries, and only onFailure makes it visible again, so
            // each failed attempt offers one more retry.
            failedTipView.delegate = {
                failedTipView.visibility = View.GONE
                fetchOrderInfo()
            }
            fetchOrderInfo()
        }

        // Logged on every initView call, so each accepted new intent records another entry event.
        frogLogger.log(
            ActivityEnterEvent(getSimpleClassName()).apply {
                extra("OrderId", orderId)
            }
        )
    }

    private fun showOrder() {
        recyclerView.visibility = View.VISIBLE

        recyclerView.addHeaderView(layoutInflater.inflate(R.layout.mall_view_top_divider, null))
        // The shipment header is added only when the order carries shipment info, so the divider
        // can be the only header.
        orderInfo?.shipmentInfo?.let {
            val shipmentInfoView = ShipmentInfoView(getActivity())
            shipmentInfoView.bindShipmentInfo(it, orderId)
            recyclerView.addHeaderView(shipmentInfoView)
        }

        orderInfo?.let {
            val orderInfoView = OrderInfoView(getActivity())
            orderInfoView.bindOrderInfo(it)
            recyclerView.addFooterView(orderInfoView)
        }

    }

    private fun fetchOrderInfo() {
        findViewById<ProgressView>(R.id.progressView).visibility = View.VISIBLE
        PaymentApi.buildGetOrderInfoApi(orderId).call(getActivity(), object : BaseDataCallback<OrderInfo>() {
            override fun onSuccess(orderInfo: OrderInfo?) {
                super.onSuccess(orderInfo)
                findViewById<ProgressView>(R.id.progressView).visibility = View.GONE
                orderInfo?.let {
                    this@CommodityOrderActivity.orderInfo = it
                    // The item count comes from orderInfo, so the list is refreshed after the
                    // field is set. The return inside let leaves onSuccess and skips finish, so
                    // only a null body closes the screen.
                    recyclerView.iAdapter?.notifyDataSetChanged()
                    showOrder()
                    return
                }
                finish()
            }

            override fun onFailure(t: Throwable?) {
                super.onFailure(t)
                findViewById<ProgressView>(R.id.progressView).visibility = View.GONE
                failedTipView.visibility = View.VISIBLE
            }
        })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val orderInfoJson = intent?.getStringExtra("order.info")
        val newOrderInfo = JsonUtils2.fromJson(orderInfoJson, OrderInfo::class.java)
        // When the new intent's JSON does not give an order, the screen finishes. The order.id
        // extra is not read on this path.
        newOrderInfo?.let {
            orderId = it.orderId
            orderInfo = it
            initView()
            return
        }
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The return click is logged after super.onBackPressed, tagged with the current orderId.
        frogLogger.log(
            FrogData("/click", getSimpleClassName(), "returnButton").apply {
                extra("OrderId", orderId)
            }
        )
    }

    override fun getSimpleClassName(): String {
        return pageName
    }

    override fun getBackgroundResource(): Int {
        return R.color.bg_056
    }

    override fun getLayoutResId(): Int {
        return R.layout.mall_activity_commodity_order
    }

    inner class OrderItemViewHolder(orderItem: MultiCommodityOrderView) : RecyclerView.ViewHolder(orderItem)

    inner class OrderItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Rows are created in code without layout params, so each bind gives them full width
            // and content height.
            holder.itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            // Each order item is copied field by field into a CommodityMeta so the shared
            // commodity row can display it.
            val orderItemInfo = orderInfo?.orderItems?.get(position)
            orderItemInfo?.let {
                val orderItem = holder as OrderItemViewHolder
                val orderItemView = orderItem.itemView as MultiCommodityOrderView
                orderItemView.commodityId = it.commodityId
                orderItemView.orderId = it.orderId
                val commodityMeta = CommodityMeta()
                commodityMeta.id = it.commodityId
                commodityMeta.cargoImage = it.cargoImageUrl
                commodityMeta.name = it.commodityName
                commodityMeta.tokenFee = it.tokenFee
                orderItemView.commodityItem.bind(commodityMeta, it.quantity, it.quantity, false)
                orderItemView.setPadding(SpacingConstants.marginMedium, SpacingConstants.marginSmall, SpacingConstants.marginMedium, 0)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return OrderItemViewHolder(MultiCommodityOrderView(getActivity()))
        }

        override fun getItemCount(): Int {
            return orderInfo?.orderItems?.size ?: 0
        }

        override fun getItemViewType(position: Int): Int {
            return 0
        }
    }
}

/*
 * Shows an order's logistics card: bindShipmentInfo sets the status text, then uses the shipment
 * status to choose between a delivery tip and the tracking-number and courier lines, and shows the
 * receiver block only when a name is present. The bound shipment and order id are kept in fields
 * so the click listener that each constructor installs can read them later. A tap is dropped when
 * ClickThrottle reports a rapid click. Otherwise, if the express block is visible, a string built
 * from the express number is passed to HookRegistry.isSame, and a click event tagged with the
 * order id is logged. Until binding, the fields hold null and 0.
 */
package com.vallenix.android.zebramath.mall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.vallenix.android.zebramath.logistics.data.ShipmentInfo
import com.zensazo.android.common.frog.data.FrogData
import com.zensazo.android.common.layout.YtkLinearLayout
import unnamed.ClickThrottle
import unnamed.HookRegistry
import unnamed.LessonFrogLogger
import unnamed.R
import unnamed.lazyViewById

/**
 * 物流信息视图：物流状态、快递单号及收货人信息
 */
class ShipmentInfoView : YtkLinearLayout{

    /**
     * Null until bindShipmentInfo runs; the click listener reads the express number from it.
     */
    private var shipmentInfo: ShipmentInfo? = null
    /**
     * Stays 0 until bound, so a tap before binding logs OrderId 0.
     */
    private var orderId: Int = 0

    constructor(context: Context?) : super(context) {
        setBackgroundResource(R.drawable.bg_001)

        // All three constructors install this same listener, so a tap behaves the same whichever
        // constructor created the view.
        setOnClickListener {
            // 快速重复点击时忽略
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }

            // Visibility serves as the check that express data was bound: bindShipmentInfo makes
            // this block VISIBLE only when the status is neither 2 nor 3.
            if(expressInfoContainer.visibility == View.VISIBLE) {
                HookRegistry.isSame("https://www.baidu.com/s?wd=${shipmentInfo?.expressNo}")
            }

            // Event path, page and element strings; the order id is attached as an extra before
            // the event is logged.
            var frogData = FrogData("/click", "goodsOrderDetail", "logistics")
            frogData.extra("OrderId", orderId)
            LessonFrogLogger.getInstance().log(frogData)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundResource(R.drawable.bg_001)

        setOnClickListener {
            // 快速重复点击时忽略
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }

            if(expressInfoContainer.visibility == View.VISIBLE) {
                HookRegistry.isSame("https://www.baidu.com/s?wd=${shipmentInfo?.expressNo}")
            }

            var frogData = FrogData("/click", "goodsOrderDetail", "logistics")
            frogData.extra("OrderId", orderId)
            LessonFrogLogger.getInstance().log(frogData)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setBackgroundResource(R.drawable.bg_001)

        setOnClickListener {
            // 快速重复点击时忽略
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }

            if(expressInfoContainer.visibility == View.VISIBLE) {
                HookRegistry.isSame("https://www.baidu.com/s?wd=${shipmentInfo?.expressNo}")
            }

            var frogData = FrogData("/click", "goodsOrderDetail", "logistics")
            frogData.extra("OrderId", orderId)
            LessonFrogLogger.getInstance().log(frogData)
        }
    }

    /**
     * These are looked up lazily by id in the inflated layout, so they work only after setupViews
     * has inflated mall_view_shipment_info.
     */
    private val statusView: TextView by lazyViewById(R.id.status)
    private val deliverTipView: TextView by lazyViewById(R.id.deliver_tip)
    private val expressInfoContainer: LinearLayout by lazyViewById(R.id.express_info_container)
    private val expressNumberView: TextView by lazyViewById(R.id.express_number)
    private val expressNameView: TextView by lazyViewById(R.id.express_name)
    private val receiverContainer: LinearLayout by lazyViewById(R.id.receiver_container)
    private val userNameView: TextView by lazyViewById(R.id.user_name)
    private val phoneNumberView: TextView by lazyViewById(R.id.phone_number)
    private val addressView: TextView by lazyViewById(R.id.address)

    override fun setupViews(context: Context?, inflater: LayoutInflater?, set: AttributeSet?) {
        super.setupViews(context, inflater, set)
        // Inflates into this view itself, so the rows above become its children, and VERTICAL
        // stacks them.
        inflater?.inflate(R.layout.mall_view_shipment_info, this)
        orientation = VERTICAL
    }

    /**
     * Safe to call again to rebind, because every branch sets the visibility of both the tip and
     * express blocks and of the receiver block, so nothing from an earlier bind stays shown by
     * mistake.
     */
    fun bindShipmentInfo(shipmentInfo: ShipmentInfo, orderId: Int){
        this.shipmentInfo = shipmentInfo;
        this.orderId = orderId
        statusView.text = shipmentInfo.statusDesc

        // Status 2 or 3 shows the tip and hides the express info. For example, status 1 hides the
        // tip and shows "运单号：" followed by the number.
        if(shipmentInfo.shipmentStatus == 2 || shipmentInfo.shipmentStatus == 3) {
            deliverTipView.visibility = View.VISIBLE
            expressInfoContainer.visibility = View.GONE
        }else{
            deliverTipView.visibility = View.GONE
            expressInfoContainer.visibility = View.VISIBLE
            expressNumberView.text = "运单号：" + shipmentInfo.expressNo
            expressNameView.text = "物流公司：" + shipmentInfo.expressCompany
        }

        // isNullOrEmpty treats null and "" alike, and either one hides the whole receiver block,
        // including the phone and address even when those are set.
        if(!shipmentInfo.name.isNullOrEmpty()){
            receiverContainer.visibility = View.VISIBLE
            userNameView.text = shipmentInfo.name
            phoneNumberView.text = shipmentInfo.phone
            addressView.text = shipmentInfo.fullAddress
        }else {
            receiverContainer.visibility = View.GONE
        }
    }
}

/*
 * Confirms a successful exchange, shows the order number, and offers two ways out, each logged as
 * a click tagged with the order id. Continue shopping opens the commodity list and finishes this
 * screen. The order button opens CommodityOrderActivity with only the id, so that screen fetches
 * the order itself, and this screen is not finished.
 */
package com.vallenix.android.zebramath.mall.activity

import android.os.Bundle
import android.widget.TextView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import com.zensazo.android.common.frog.data.ActivityEnterEvent
import com.zensazo.android.common.frog.data.FrogData
import unnamed.ActivityLauncher
import unnamed.LessonFrogLogger
import unnamed.bundleInt
import unnamed.lazyViewById

class PaySuccessActivity : BaseActivity() {

    private val introductionText by lazyViewById<TextView>(R.id.introduction)
    private val toCommodityListButton by lazyViewById<TextView>(R.id.to_commodity_list)
    private val toOrderButton by lazyViewById<TextView>(R.id.to_order)
    private val orderId by bundleInt("order.id")
    /**
     * Read lazily on first use. If the extra is absent, the string template shows the text null in
     * the introduction.
     */
    private val orderNumber by lazy { intent?.getStringExtra("order.number") }
    private val frogLogger = LessonFrogLogger.getInstance()
    override val pageName = "ExchangeSuccessful"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        frogLogger.log(
                ActivityEnterEvent(getSimpleClassName()).apply {
                    extra("OrderId", orderId)
                }
        )

        toCommodityListButton.setOnClickListener {
            ActivityLauncher.launch(this, CommodityListActivity::class.java)
            finish()
            frogLogger.log(createClickEvent("continueshopButton"))
        }
        toOrderButton.setOnClickListener {
            ActivityLauncher.launch(this, CommodityOrderActivity::class.java, "order.id" to orderId)
            frogLogger.log(createClickEvent("orderdetailButton"))
        }
        introductionText.text = "可在“我-订单物流”中查看订单情况\n订单号：$orderNumber\n如有问题可“我-联系客服”中联系客服"
    }

    override fun onBackPressed() {
        super.onBackPressed()
        frogLogger.log(createClickEvent("returnButton"))
    }

    /**
     * Every click event from this screen, including the return button, carries the OrderId extra
     * with the same orderId.
     */
    private fun createClickEvent(elementId: String): FrogData =
            FrogData("/click", getSimpleClassName(), elementId).apply {
                extra("OrderId", orderId)
            }

    override fun getSimpleClassName(): String {
        return pageName
    }

    override fun getLayoutResId(): Int {
        return R.layout.mall_activity_pay_success
    }
}

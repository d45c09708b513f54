/*
 * Epoxy row summarising vouchers for a payment. Two props write the same numTv and couponTv, so
 * whichever is bound last sets their text. setTotalNum picks the title and visibility from the
 * available count, and setCoupons reports the chosen count and total.
 */
package com.vallenix.android.zebramath.payment.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View

import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.coupon.data.Coupon
import kotlinx.android.synthetic.main.view_select_coupon.view.*
import unnamed.MoneyFormatter
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class SelectCouponView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {
    @ModelProp
    fun setTotalNum(num: Int) {
        titleTv.text = if (num == 0) "无可用的代金券" else "已优惠"
        numTv.visibility = if (num == 0) View.GONE else View.VISIBLE
        couponTv.visibility = if (num == 0) View.GONE else View.VISIBLE
        // A count of 0 hides the count views but still writes their text here; -1 keeps them
        // visible and leaves their text and color as they were.
        if (num != -1) {
            numTv.text = "${num}张可用"
            couponTv.text = "未使用"
            couponTv.context?.resources?.let {
                couponTv.setTextColor(it.getColor(R.color.primary))
            }
        }
    }

    @ModelProp
    fun setCoupons(coupons: List<Coupon>) {
        if (!coupons.isEmpty()) {
            numTv.text = "已选${coupons.size}张"
            // Example: amounts 5.0 and 10.0 sum to 15.0, shown after a minus sign; an empty list
            // changes nothing.
            var amountSum = 0.0
            coupons.forEach {
                amountSum += it.amount
            }
            couponTv.text = "-￥${MoneyFormatter.formatNumber(amountSum)}"
            couponTv.context?.resources?.let {
                couponTv.setTextColor(it.getColor(R.color.text_600))
            }
        }
    }

    @CallbackProp
    fun setOnClick(onClick: ((View) -> Unit)?) {
        setOnClickListener {
            // Passes this view itself to the callback, not the listener's argument.
            onClick?.invoke(this)
        }
    }

    init {
        inflate(R.layout.view_select_coupon)
    }
}

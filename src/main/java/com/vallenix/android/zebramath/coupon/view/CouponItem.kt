/*
 * An Epoxy model view that shows one coupon card: the amount, the minimum-spend line, the validity
 * dates, an expiry countdown, the description and a used or expired stamp. Each @ModelProp setter
 * writes only its own subviews. setCoupon fills in the text and the stamp, the select props
 * control the checkmark and the card background, and setOnSelect wraps the callback in the
 * throttled listener. setExpireTip writes expireTv's text, and setShowNew later reads that text
 * back to decide its visibility.
 */
package com.vallenix.android.zebramath.coupon.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.TextViewCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.coupon.data.Coupon
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.coupon_view_coupon_item.view.*
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import unnamed.NetworkStore
import unnamed.R
import unnamed.dpToPx
import unnamed.formatDateWith
import unnamed.formatNumber
import unnamed.inflate
import unnamed.isToday
import unnamed.isUsable

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CouponItem@JvmOverloads constructor(
        context: Context)
    : ConstraintLayout(context) {

    init {
        inflate(R.layout.coupon_view_coupon_item)
    }

    @ModelProp
    fun setCoupon(coupon: Coupon) {

        val amountInt = formatNumber(coupon.amount)

        // 优惠券面额
        valueTv.apply {
            // Amounts longer than 3 characters drop to 27dp, and longer than 4 also turn on
            // uniform auto-size. For example, "1000" gets 27dp with no auto-size, while "10000" is
            // auto-sized.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (amountInt.length > 3) 27f else 30f)
            TextViewCompat.setAutoSizeTextTypeWithDefaults(valueTv,
                    if (amountInt.length > 4) TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM else TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            val builder = SpannableString("￥ " + formatNumber(coupon.amount))
            // Span 0 to 2 covers the currency sign and the space after it, drawn at 60% of the
            // amount's size.
            builder.setSpan(RelativeSizeSpan(0.6F), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            text = builder
            // These are valueTv's margin params, changed inside the minPriceTv block below. The
            // cast fails if the parent does not supply margin params.
            val lp = this.layoutParams as ViewGroup.MarginLayoutParams
            // 最低消费
            this@CouponItem.minPriceTv.apply {
                // A minimum charge of zero or less clears the label and sets the amount's top
                // margin to 33dp instead of 29dp.
                if (coupon.minimumCharge > 0.0) {
                    text = "满${formatNumber(coupon.minimumCharge)}可用"
                    lp.topMargin = dpToPx(29f)
                } else {
                    text = ""
                    lp.topMargin = dpToPx(33f)
                }
            }
        }

        // 优惠券名字
        nameTv.text = coupon.name

        // 优惠券限制时间
        durationTv.apply {
            val start = coupon.startValidTime
            val end = coupon.endValidTime
            val timeLimited = coupon.timeLimited
            val dateFormatter = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)

            // Time-limited coupons show "start 生效" when only a start is set, "end 截止" when only an
            // end is set, and a date range when both are set. A coupon that is not time-limited,
            // or has neither date above zero, shows the permanent text.
            text = if (timeLimited && (start > 0 || end > 0)) {
                if (start <= 0) {
                    "${end.formatDateWith(dateFormatter)} 截止"
                } else if (end <= 0) {
                    "${start.formatDateWith(dateFormatter)} 生效"
                } else {
                    "${start.formatDateWith(dateFormatter)}-${end.formatDateWith(dateFormatter)}"
                }
            } else {
                "永久有效"
            }
        }

        // 优惠券距离过期时间

        setExpireTip(coupon.endValidTime)

        // 优惠券描述
        descTv.text = coupon.desc

        // 不可用遮罩

        if (!coupon.isUsable()) {
            // Status 2 picks the used stamp. Any other status on an unusable coupon shows the
            // expired stamp.
            statusIv.visibility = View.VISIBLE
            statusIv.imageResource =
                    if (coupon.status == 2) {
                        R.drawable.coupon_status_used
                    } else {
                        R.drawable.coupon_status_expired
                    }
        } else {
            statusIv.visibility = View.GONE
        }
    }

    @ModelProp
    fun setShowNew(show: Boolean) {
        newIv.visibility = if (show) View.VISIBLE else View.GONE
        // setExpireTip, called from setCoupon, sets expireTv text and visibility together; here
        // visibility follows that text, so the order of the two calls does not matter.
        expireTv.visibility = if (expireTv.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    @ModelProp
    fun setSelectMode(isSelectMode: Boolean) {
        selectIv.visibility = if (isSelectMode) View.VISIBLE else View.GONE
    }

    @ModelProp
    fun setIsSelected(isSelected: Boolean) {
        selectIv.isSelected = isSelected
    }
    @ModelProp
    fun setCanSelect(canSelect: Boolean) {
        // Selectable and unselectable coupons differ only in the card's background drawable.
        couponView.backgroundResource =
                if (canSelect) R.drawable.coupon_shape_valid_bg
                else R.drawable.coupon_shape_invalid_bg
    }

    @CallbackProp
    fun setOnSelect(listener: (() -> Unit)?) {
        // Each call replaces the click listener. A null listener still installs one, which does
        // nothing after the throttle check.
        setOnClickListener(SelectClickListener(listener))
    }

    private fun setExpireTip(expireTime: Long){
        // The remaining time is measured against NetworkStore's server time, not the device clock.
        // A time that has already passed, or an end of zero or less, hides the tip.
        val offsetTime = expireTime - NetworkStore.getInstance().serverTime
        if (offsetTime <= 0) {
            expireTv.text = ""
            expireTv.visibility = View.GONE
            return
        }
        // Integer division rounds down to whole days. For example, 36 hours left gives 1, and
        // anything from 3 days up hides the tip.
        var days : Int = (offsetTime / (1000 * 60 * 60 * 24)).toInt()
        if (days < 0 || days >= 3){
            expireTv.text = ""
            expireTv.visibility = View.GONE
        } else {
            expireTv.visibility = View.VISIBLE
            // A coupon expiring today shows the today text. Otherwise one is added to the count,
            // so 1 day and 12 hours left reads as 2 days.
            expireTv.text = if (expireTime.isToday()) "今日到期" else {
                days = days + 1
                "剩余${days}天"
            }
        }
    }
}

/*
 * Builds a payment header with address, lesson, gift and coupon sections inflated from
 * lesson_view_pay_header, and forwards taps on the address, coupon and gift rows to an optional
 * delegate. The init block wires the address and coupon clicks, while gift rows get their
 * listeners when renderGiftInfos rebuilds them. Callers fill the exposed text views directly,
 * toggle the coupon section with setCouponVisible, and read the semester text back through
 * description. A companion function picks which price of a Specification applies.
 */
package com.vallenix.android.zebramath.lesson2.payment.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.vallenix.android.zebramath.lesson2.lesson.data.GiftPackage
import com.vallenix.android.zebramath.lesson2.lesson.data.Specification
import com.zensazo.android.common.layout.YtkLinearLayout
import com.zensazo.android.common.ui.list.ListDivider
import unnamed.R
import unnamed.dp
import unnamed.lazyViewById

class LessonPayHeaderView(context: Context) : YtkLinearLayout(context) {

    interface LessonPayHeaderViewDelegate {
        fun onAddressClick()
        fun onCouponClick()
        fun onGiftClick(giftPackage: GiftPackage)
    }

    val addrLabelContainer: ViewGroup by lazyViewById(R.id.addr_label_container)

    val addrContainer: ViewGroup by lazyViewById(R.id.addr_container)

    val addrName: TextView by lazyViewById(R.id.addr_name)

    val addrDetail: TextView by lazyViewById(R.id.addr_detail)

    private val lessonContainer: ViewGroup by lazyViewById(R.id.lesson_container)

    val lessonTitle: TextView by lazyViewById(R.id.lesson_title)

    val semesterTime: TextView by lazyViewById(R.id.semester_time)

    val lessonPrice: TextView by lazyViewById(R.id.lesson_price)

    private val giftContaner: LinearLayout by lazyViewById(R.id.gift_container)

    private val giftInfoContainer: LinearLayout by lazyViewById(R.id.gift_info_container)

    private val couponContainer: ViewGroup by lazyViewById(R.id.coupon_container)

    val couponInfo: TextView by lazyViewById(R.id.coupon_info)

    val couponPrice: TextView by lazyViewById(R.id.coupon_price)

    /**
     * Reads the current semester text on each access rather than caching it.
     */
    val description: String get() = semesterTime.text.toString()

    var delegate: LessonPayHeaderViewDelegate? = null

    init {
        orientation = LinearLayout.VERTICAL
        // The delegate is read when a tap happens, not captured here, so it can be assigned after
        // construction.
        addrContainer.setOnClickListener {
            delegate?.onAddressClick()
        }

        couponContainer.setOnClickListener {
            delegate?.onCouponClick()
        }
    }

    // inflates the header layout
    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        inflater?.apply {
            inflate(R.layout.lesson_view_pay_header, this@LessonPayHeaderView)
        }
    }

    fun renderGiftInfos(gifts: List<GiftPackage>?, packageIds: Map<Int, String>) {
        // A null or empty list hides the gift section and leaves earlier rows and the lesson
        // padding as they were.
        giftInfoContainer.visibility = if (gifts.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!gifts.isNullOrEmpty()) {
            // set padding
            lessonContainer.apply { setPadding(paddingLeft, paddingTop, paddingRight, 10.dp) }

            // Clears earlier rows so repeated calls rebuild the list rather than append to it.
            giftContaner.removeAllViews()
            for (gift in gifts) {
                // set view
                val view = GiftView(context)
                // Material gifts show their default item name, and other gifts look up their id in
                // packageIds. For example, if id 7 is missing from the map, the name is blank.
                val packageName = if (gift.material) {
                    gift.defaultItemName
                } else {
                    packageIds[gift.id] ?: ""
                }

                // The lambda reads delegate at click time, so a delegate assigned later still
                // receives gift clicks.
                val render: (GiftPackage) -> Unit = { delegate?.onGiftClick(it) }
                view.apply {
                    giftPackage = gift
                    nameText.text = packageName
                    // The hint appears only for two or more items, and a null items list leaves
                    // its visibility unchanged.
                    if (gift.items?.let { list -> list.size > 1 } == true) {
                        enableChangeText.visibility = View.VISIBLE
                    }
                    setOnClickListener(ItemClickListener(render, gift))
                }

                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50.dp)
                giftContaner.addView(view, params)
                // Adds a divider after every row except the one equal to the final entry, so three
                // gifts give two dividers.
                if (gift != gifts.last()) {
                    val divider = ListDivider.createDefault(context).setMarginLeft(15.dp)
                    giftContaner.addView(divider)
                }
            }
        }
    }

    fun setCouponVisible(visible: Boolean) {
        couponContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Returns the list price when discountType is 2 and this is not a refund, and the discount
         * price otherwise. For example, type 2 with isRefund true gives discountPrice.
         */
        fun getEffectivePrice(spec: Specification, isRefund: Boolean) : Double {
            return if (spec.discountType == 2 && !isRefund) {
                spec.price
            } else {
                spec.discountPrice
            }
        }
    }
}

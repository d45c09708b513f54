/*
 * Shows a banner's position as one centered text label reading current over total, in place of
 * per-page markers. setIndicatorCount stores the total, and setCurrentIndex reads it later to
 * build the label. The count should therefore be set before the index, or the label shows a stale
 * total.
 */
package com.vallenix.android.zebraenglish.mall.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.vallenix.android.zebramath.lesson2.ui.banner.AbsBannerIndicator

import unnamed.ResourceIds
import unnamed.ViewUtils4

class CommodityBannerIndicator : AbsBannerIndicator {

    /**
     * Total page count shown after the slash. It stays 0 until setIndicatorCount is called.
     */
    private var indicatorCount: Int = 0
    private var indicatorView: TextView? = null

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?) : super(context)

    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        indicatorView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            this.context?.resources?.let { setTextColor(it.getColor(ResourceIds.color.text_003)) }
            setBackgroundResource(ResourceIds.drawable.mall_shape_bg_commodity_banner_indicator)
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(ViewUtils4.dpToPx(40f), ViewUtils4.dpToPx(20f))
        }
        addView(indicatorView)

    }

    override fun setIndicatorCount(count: Int) {
        indicatorCount = count
    }

    override fun setCurrentIndex(index: Int) {
        // The index is zero-based, so index 2 with a count of 5 shows 3/5.
        indicatorView?.text = "${index + 1}/$indicatorCount"
    }
}

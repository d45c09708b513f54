/*
 * Provides a minus/plus quantity stepper for choosing how many of a commodity to redeem. The count
 * starts at 1 and is capped at maxCount, which defaults to 99. A button press changes the count,
 * clamps it, updates the label and reports the new value to an optional delegate. onMeasure sizes
 * the view to its content plus padding and splits the area into two equal halves for the buttons.
 */
package com.vallenix.android.zebramath.mall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zensazo.android.common.layout.YtkFrameLayout
import unnamed.ResourceIds
import unnamed.SpacingConstants
import unnamed.ToastUtils
import unnamed.lazyViewById

class CommodityCountEditView : YtkFrameLayout {
    constructor(context: Context?) : super(context) {
        bindClickListeners()
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        bindClickListeners()
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        bindClickListeners()
    }

    private val contentContainer: LinearLayout by lazyViewById(this, ResourceIds.id.content_container)
    private val decreaseButton: View by lazyViewById(this, ResourceIds.id.decrease)
    private val increaseButton: View by lazyViewById(this, ResourceIds.id.increase)
    private val countText: TextView by lazyViewById(this, ResourceIds.id.count)

    private var count: Int = 1
    private var maxCount: Int = 99
    private var horizontalPadding = SpacingConstants.marginMedium
    private var verticalPadding = SpacingConstants.marginMedium

    /**
     * isIncrease is true only for presses on the increase button.
     */
    fun interface CommodityCountEditViewDelegate {
        fun onCountChanged(count: Int, isIncrease: Boolean)
    }
    private var delegate: CommodityCountEditViewDelegate? = null

    fun setDelegate(delegate: CommodityCountEditViewDelegate?) {
        this.delegate = delegate
    }

    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)

        inflater?.inflate(ResourceIds.layout.mall_view_commodity_count_edit, this)
    }

    /**
     * A decrease at count 1 only shows the lower-limit toast. An increase at maxCount only shows
     * the upper-limit toast. Neither case changes the count or calls the delegate.
     */
    private fun bindClickListeners() {
        decreaseButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (count == 1) {
                    showLimitToast(isMax = false)
                    return
                }
                // This case only arises after setRange receives a count above maxCount. For
                // example, with count 120 and max 99, the toast shows, count becomes 119, and
                // refreshCount then clamps it to 99.
                if (count > maxCount) {
                    showLimitToast(isMax = true)
                }
                count--
                refreshCount(isUserModify = false)
            }
        })
        increaseButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (count == maxCount) {
                    showLimitToast(isMax = true)
                    return
                }
                // With count 120 and max 99, the toast shows, count becomes 121, and refreshCount
                // clamps it back to 99.
                if (count > maxCount) {
                    showLimitToast(isMax = true)
                }
                count++
                refreshCount(isUserModify = true)
            }
        })
    }

    /**
     * Sets the values directly, with no clamping and no delegate call, so a count above maxCount
     * shows as given until the next button press.
     */
    fun setRange(count: Int, maxCount: Int) {
        this.count = count
        this.maxCount = maxCount
        countText.text = this.count.toString()
    }

    /**
     * Stores the padding for onMeasure only and does not request a new layout.
     */
    fun setContentPadding(horizontalPadding: Int, verticalPadding: Int) {
        this.horizontalPadding = horizontalPadding
        this.verticalPadding = verticalPadding
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure runs first so that contentContainer has a measured size to read.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The content size plus padding on both sides: for example, content 100 wide with padding
        // 12 gives 124.
        setMeasuredDimension(
            contentContainer.measuredWidth + horizontalPadding * 2,
            contentContainer.measuredHeight + verticalPadding * 2
        )

        // Each button gets half the measured width and the full height, so with width 124 each is
        // 62 wide and together they cover the whole view.
        decreaseButton.layoutParams.width = measuredWidth / 2
        decreaseButton.layoutParams.height = measuredHeight

        increaseButton.layoutParams.width = measuredWidth / 2
        increaseButton.layoutParams.height = measuredHeight
    }

    /**
     * isMax selects the upper-limit message, and false selects the lower-limit one.
     */
    private fun showLimitToast(isMax: Boolean) {
        if (isMax) {
            ToastUtils.showCenterToast("不能兑换更多了")
        } else {
            ToastUtils.showCenterToast("不能再减少了")
        }
    }

    /**
     * Clamps the count down to maxCount before showing it, so the delegate never receives a value
     * above the maximum.
     */
    private fun refreshCount(isUserModify: Boolean) {
        if (count > maxCount) {
            count = maxCount
        }
        countText.text = count.toString()
        delegate?.onCountChanged(count, isUserModify)
    }
}

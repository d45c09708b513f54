/*
 * Renders one trolley row: a check box inside a clickable container, an unavailable tag, an order
 * item and a count editor. Every user action goes to an optional TrolleyAdapterItemDelegate, keyed
 * by the bound commodity id. Each constructor sets the row's orientation and background and wires
 * listeners on child views found in the layout that setupViews inflates. bind must run for each
 * commodity before the listeners report anything useful, because it stores the id and the quantity
 * code that clicks pass back. The count editor's callback and bind both write the check box state
 * and quantity, so whichever runs last decides them.
 */
package com.vallenix.android.zebramath.mall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.vallenix.android.zebramath.mall.data.CommodityBundleMeta
import com.zensazo.android.common.layout.YtkLinearLayout

import unnamed.CommodityUtils
import unnamed.DimenUtil as DimensionUtils
import unnamed.ResourceIds.color
import unnamed.ResourceIds
import unnamed.ResourceIds.id
import unnamed.ResourceIds.layout
import unnamed.SpacingConstants
import unnamed.lazyViewById

class TrolleyAdapterItem : YtkLinearLayout {

    /**
     * Callbacks for row actions; each one receives the commodityId stored by the latest bind.
     */
    interface TrolleyAdapterItemDelegate {

        fun onSelected(commodityId: Int)

        fun onDeselected(commodityId: Int)

        fun onOrderClick(commodityId: Int, quantity: Int)

        /**
         * fromUser is passed through unchanged from the count editor's own callback.
         */
        fun onCountChanged(commodityId: Int, count: Int, fromUser: Boolean)

        fun onOrderLongClick(commodityId: Int)
    }

    companion object

    private val container: RelativeLayout by lazyViewById(ResourceIds.id.checkbox_container)

    private val checkBox: CheckedTextView by lazyViewById(ResourceIds.id.checkbox)

    private val unavailableTagView: TextView by lazyViewById(ResourceIds.id.unavailable_tag)

    private val orderView: CommodityOrderAdapterItem by lazyViewById(ResourceIds.id.order_item)

    private val commodityCountEditView: CommodityCountEditView by lazyViewById(ResourceIds.id.count_edit)

    /**
     * While this is null, every listener below still makes its local view changes but reports
     * nothing.
     */
    var delegate: TrolleyAdapterItemDelegate? = null
    /**
     * Set by bind; stays 0 before the first bind or when the bundle has no commodityMeta.
     */
    private var commodityId: Int = 0
    /**
     * This is not an item count: bind sets it to 1 for an available row, 2 or 3 for an unavailable
     * one depending on soldOut, and 4 when the requested count exceeds stock. The count editor
     * resets it to 1, and onOrderClick reports whatever value it holds.
     */
    private var quantity = 1

    /**
     * The three constructors repeat the same setup, so a change to one must be copied to the other
     * two.
     */
    constructor(context: Context?) : super(context) {
        orientation = LinearLayout.HORIZONTAL

        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(color.bg_001)

        // A tap anywhere in the container acts on the check box, but only while the box is visible
        // and enabled, which bind allows only for available rows with enough stock.
        container.setOnClickListener {
            if (checkBox.isEnabled && checkBox.visibility == View.VISIBLE) {
                // The delegate sees the state before the toggle: a checked box reports
                // onDeselected and is then unchecked by toggle.
                if (checkBox.isChecked) {
                    delegate?.onDeselected(commodityId)
                } else {
                    delegate?.onSelected(commodityId)
                }
                checkBox.toggle()
            }
        }

        // Padding values are converted from dp so they scale with screen density.
        orderView.setPadding(0, DimensionUtils.dpToPx(13.0f), DimensionUtils.dpToPx(13.0f), DimensionUtils.dpToPx(15.0f))
        orderView.setOnClickListener { delegate?.onOrderClick(commodityId, quantity) }
        orderView.setOnLongClickListener {
            delegate?.onOrderLongClick(commodityId)
            // Returning true consumes the long press, so the normal click does not fire
            // afterwards.
            true
        }

        commodityCountEditView.setContentPadding(SpacingConstants.marginMedium, DimensionUtils.dpToPx(13.0f))
        commodityCountEditView.setDelegate(object : CommodityCountEditView.CommodityCountEditViewDelegate {
            // Any count change, from the user or not, treats the row as chosen: the check box is
            // forced on and enabled, the under-stock tag is hidden, and quantity goes back to 1,
            // undoing a 4 set by bind.
            override fun onCountChanged(count: Int, fromUser: Boolean) {
                checkBox.isChecked = true
                checkBox.isEnabled = true
                delegate?.onCountChanged(commodityId, count, fromUser)
                orderView.underStockTag.visibility = View.GONE
                quantity = 1
            }
        })
    }

    /**
     * Same setup as the one-argument constructor.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = LinearLayout.HORIZONTAL

        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(color.bg_001)

        container.setOnClickListener {
            if (checkBox.isEnabled && checkBox.visibility == View.VISIBLE) {
                if (checkBox.isChecked) {
                    delegate?.onDeselected(commodityId)
                } else {
                    delegate?.onSelected(commodityId)
                }
                checkBox.toggle()
            }
        }

        orderView.setPadding(0, DimensionUtils.dpToPx(13.0f), DimensionUtils.dpToPx(13.0f), DimensionUtils.dpToPx(15.0f))
        orderView.setOnClickListener { delegate?.onOrderClick(commodityId, quantity) }
        orderView.setOnLongClickListener {
            delegate?.onOrderLongClick(commodityId)
            true
        }

        commodityCountEditView.setContentPadding(SpacingConstants.marginMedium, DimensionUtils.dpToPx(13.0f))
        commodityCountEditView.setDelegate(object : CommodityCountEditView.CommodityCountEditViewDelegate {
            override fun onCountChanged(count: Int, fromUser: Boolean) {
                checkBox.isChecked = true
                checkBox.isEnabled = true
                delegate?.onCountChanged(commodityId, count, fromUser)
                orderView.underStockTag.visibility = View.GONE
                quantity = 1
            }
        })
    }

    /**
     * Same setup as the one-argument constructor.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = LinearLayout.HORIZONTAL

        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(color.bg_001)

        container.setOnClickListener {
            if (checkBox.isEnabled && checkBox.visibility == View.VISIBLE) {
                if (checkBox.isChecked) {
                    delegate?.onDeselected(commodityId)
                } else {
                    delegate?.onSelected(commodityId)
                }
                checkBox.toggle()
            }
        }

        orderView.setPadding(0, DimensionUtils.dpToPx(13.0f), DimensionUtils.dpToPx(13.0f), DimensionUtils.dpToPx(15.0f))
        orderView.setOnClickListener { delegate?.onOrderClick(commodityId, quantity) }
        orderView.setOnLongClickListener {
            delegate?.onOrderLongClick(commodityId)
            true
        }

        commodityCountEditView.setContentPadding(SpacingConstants.marginMedium, DimensionUtils.dpToPx(13.0f))
        commodityCountEditView.setDelegate(object : CommodityCountEditView.CommodityCountEditViewDelegate {
            override fun onCountChanged(count: Int, fromUser: Boolean) {
                checkBox.isChecked = true
                checkBox.isEnabled = true
                delegate?.onCountChanged(commodityId, count, fromUser)
                orderView.underStockTag.visibility = View.GONE
                quantity = 1
            }
        })
    }

    /**
     * Inflates the row layout into this view itself; the lazyViewById fields look their views up
     * in it.
     */
    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        inflater?.inflate(layout.mall_adapter_trolley_item, this)
    }

    /**
     * Rows are rebound one commodity at a time, so this must reset every view it touches. A reused
     * row keeps any state that bind leaves alone, such as checkBox.isEnabled when commodityMeta is
     * null.
     */
    fun bind(commodityBundleMeta: CommodityBundleMeta, isAvailable: Boolean, isChecked: Boolean, count: Int) {
        commodityId = commodityBundleMeta.commodityMeta?.id ?: 0
        // The if expression both styles the row and yields the quantity code; the stock check
        // below may still replace it with 4.
        quantity = if (isAvailable) {
            checkBox.visibility = View.VISIBLE
            unavailableTagView.visibility = View.GONE
            checkBox.isChecked = isChecked
            orderView.setNameTextColor(color.text_002)
            orderView.setCoinCountTextColor(color.text_009)
            orderView.setCommodityTextColor(color.text_002)
            commodityCountEditView.visibility = View.VISIBLE
            // The editor's range uses the display remaining count, while the enable check below
            // uses getRemainingCountMeta.
            commodityCountEditView.setRange(
                count,
                CommodityUtils.getDisplayRemainingCount(commodityBundleMeta)
            )
            1
        } else {
            checkBox.visibility = View.GONE
            unavailableTagView.visibility = View.VISIBLE
            val soldOut = CommodityUtils.isSoldOutMeta(commodityBundleMeta)
            // Sold-out rows show one fixed text and other unavailable rows show another; soldOut
            // also picks 2 or 3 for quantity.
            unavailableTagView.text = if (soldOut) "售罄" else "下架"
            orderView.setNameTextColor(color.text_003)
            orderView.setCoinCountTextColor(color.text_003)
            orderView.setCommodityTextColor(color.text_003)
            commodityCountEditView.visibility = View.GONE
            if (soldOut) 2 else 3
        }
        // Without commodityMeta the order view is not rebound and the check box keeps its earlier
        // enabled state.
        commodityBundleMeta.commodityMeta?.let {
            val remainingCount = CommodityUtils.getRemainingCountMeta(commodityBundleMeta)
            orderView.bind(it, count, remainingCount, isAvailable)
            // Example: on an available row, count 5 with remainingCount 3 disables the check box,
            // so container taps do nothing, and sets quantity to 4; count 3 leaves the box enabled
            // with quantity 1.
            checkBox.isEnabled = isAvailable && count <= remainingCount
            if (isAvailable && count > remainingCount) {
                // 可售数量不足
                quantity = 4
            }
        }
    }
}

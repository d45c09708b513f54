/*
 * Shows the header of the unavailable commodities section, with a clear button whose taps go to an
 * optional delegate. setupViews inflates the section layout, and each constructor then sets
 * gravity and background and wires the button's click listener.
 */
package com.vallenix.android.zebramath.mall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView

import com.zensazo.android.common.layout.YtkLinearLayout

import unnamed.ResourceIds.color
import unnamed.ResourceIds
import unnamed.ResourceIds.id
import unnamed.ResourceIds.layout
import unnamed.lazyViewById

class UnavailableCommoditySectionView : YtkLinearLayout {

    interface UnavailableCommoditySectionViewDelegate {

        fun onClearClick()
    }

    /**
     * Resolved on first use from the section layout that setupViews inflates.
     */
    private val clearButton: TextView by lazyViewById(ResourceIds.id.clear)

    /**
     * While this is null, taps on the clear button do nothing.
     */
    var delegate: UnavailableCommoditySectionViewDelegate? = null

    constructor(context: Context?) : super(context) {
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(color.bg_001)

        clearButton.setOnClickListener { delegate?.onClearClick() }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(color.bg_001)

        clearButton.setOnClickListener { delegate?.onClearClick() }
    }

    /**
     * All three constructors repeat the same setup, so keep them in step when changing one.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(color.bg_001)

        clearButton.setOnClickListener { delegate?.onClearClick() }
    }

    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        inflater?.inflate(layout.mall_view_unavailabel_commodity_section, this)
    }
}

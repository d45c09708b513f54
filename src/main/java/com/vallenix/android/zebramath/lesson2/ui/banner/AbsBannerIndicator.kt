/*
 * Abstract base for banner page indicators: subclasses must track a page count and a current
 * index, and the three constructors only forward to the linear layout superclass.
 */
package com.vallenix.android.zebramath.lesson2.ui.banner

import android.content.Context
import android.util.AttributeSet
import com.zensazo.android.common.layout.YtkLinearLayout

abstract class AbsBannerIndicator
    : YtkLinearLayout {
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?) : super(context)

    abstract fun setIndicatorCount(indicatorCount: Int)
    abstract fun setCurrentIndex(index: Int)
}

package com.vallenix.android.zebramath.lesson.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.vallenix.android.zebramath.R
import org.jetbrains.anko.backgroundColorResource
import unnamed.LayoutInflaterUtils

/**
 * JvmOverloads supplies the constructor variants that inflating from XML requires.
 */
class PurchaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflaterUtils.inflate2(this, R.layout.lesson_view_purchase)
        // Being clickable, this view consumes taps on its empty areas so they never reach views
        // underneath.
        isClickable = true
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        backgroundColorResource = R.color.bg_light_yellow
    }
}

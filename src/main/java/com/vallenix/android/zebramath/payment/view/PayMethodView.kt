package com.vallenix.android.zebramath.payment.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.R
import unnamed.inflate

/**
 * Declares no model props; the overloads allow construction from code with only a Context.
 * It shows the checkout's one channel from view_pay_method, the layout its model names.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PayMethodView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    init {
        inflate(R.layout.view_pay_method)
    }
}

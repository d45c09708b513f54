/*
 * Section header row for the payment list: a plain TextView styled once at construction, whose
 * only prop is its text.
 */
package com.vallenix.android.zebramath.payment.view

import android.content.Context
import android.util.TypedValue
import android.widget.TextView

import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.R
import unnamed.ViewUtils4

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PaySection(
        context: Context) : TextView(context) {
    init {
        // Uses DIP rather than SP, so the size ignores the user's font scale setting.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        context?.resources?.let {
            setTextColor(it.getColor(R.color.text_600))
        }
        setPadding(ViewUtils4.dpToPx(18f), ViewUtils4.dpToPx(14f), 0, ViewUtils4.dpToPx(6f))
    }

    @ModelProp
    fun setName(name: CharSequence?) {
        text = name
    }
}

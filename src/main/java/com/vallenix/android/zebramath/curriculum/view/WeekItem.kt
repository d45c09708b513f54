/*
 * Epoxy-bound TextView used as a week heading. init sets a fixed bold 18dp style with padding, and
 * setName only changes the text.
 */
package com.vallenix.android.zebramath.curriculum.view

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import unnamed.R
import unnamed.ViewUtils4

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class WeekItem(context: Context) : TextView(context) {
    init {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        context?.resources?.let { setTextColor(it.getColor(R.color.common_font_black_33)) }
        setTypeface(
            typeface, Typeface.BOLD
        )
        setPadding(ViewUtils4.dpToPx(12f), ViewUtils4.dpToPx(30f), ViewUtils4.dpToPx(12f), ViewUtils4.dpToPx(15f))
    }

    @ModelProp
    fun setName(name: String?) {
        // A null name shows empty text, which also clears text left on a recycled view.
        text = name ?: ""
    }
}

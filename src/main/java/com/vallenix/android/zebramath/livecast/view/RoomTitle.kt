/*
 * Bold 18dp section title, padded 18dp at the sides, 23dp above and 7dp below, all set up in init;
 * the Epoxy prop only changes the text.
 */
package com.vallenix.android.zebramath.livecast.view

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.AppCompatTextView
import android.util.TypedValue
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import unnamed.R
import unnamed.dpToPx

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class RoomTitle(context: Context) : AppCompatTextView(context) {

    init {
        context.resources?.let { setTextColor(it.getColor(R.color.text_primary_color)) }
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        setTypeface(typeface, Typeface.BOLD)
        setPadding(dpToPx(18f), dpToPx(23f), dpToPx(18f), dpToPx(7f))

    }

    /**
     * A null title clears the text.
     */
    @ModelProp
    fun setTitle(title: CharSequence?) {
        text = title
    }
}

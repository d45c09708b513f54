/*
 * Renders one chat message as a text bubble that sizes itself to its content in an Epoxy list;
 * init fixes the background, padding, text size and color, and the generated model only feeds in
 * text.
 */
package com.vallenix.android.zebramath.livecast.view

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.TypedValue
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import org.jetbrains.anko.backgroundResource
import unnamed.R
import unnamed.dpToPx

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class LiveMessage(context: Context) : AppCompatTextView(context) {

    init {
        backgroundResource = R.drawable.live_bg_message
        val dp9 = dpToPx(9f)
        val dp2 = dpToPx(2f)
        setPadding(dp9, dp2, dp9, dp2)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        context.resources?.let { setTextColor(it.getColor(R.color.white)) }
    }

    /**
     * A null message clears the bubble's text.
     */
    @ModelProp
    fun setMessage(msg: CharSequence?) {
        text = msg
    }
}

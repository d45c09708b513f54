/*
 * Centered text row marking the end of a list, with equal padding on all sides, 13dp text and
 * color text_005 set once in init; Epoxy props can replace the text and color.
 */
package com.vallenix.android.zebramath.view

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.TypedValue
import android.view.Gravity
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import unnamed.R
import unnamed.dpToPx

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class NoMore(context: Context) : AppCompatTextView(context) {

    init {
        val padding = 30f.dpToPx()
        setPadding(padding, padding, padding, padding)
        gravity = Gravity.CENTER
        this.context?.resources?.let { setTextColor(it.getColor(R.color.text_005)) }
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
    }

    /**
     * Null falls back to the app name wrapped in dashes, e.g. an app_name of "Foo" gives "- Foo
     * -".
     */
    @ModelProp
    fun setMessage(message: CharSequence?) {
        text = message ?: "- ${context.resources.getString(R.string.app_name)} -"
    }

    /**
     * Zero keeps whatever color is already set.
     */
    @ModelProp
    fun setColorRes(resId: Int) {
        if (resId != 0) {
            context?.resources?.let { setTextColor(it.getColor(resId)) }
        }
    }
}

/*
 * Epoxy section header: a bold, black, 20dp text view whose only prop is its title.
 */
package com.vallenix.android.zebramath.lesson.view

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.AppCompatTextView
import android.util.TypedValue
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.R
import unnamed.ViewUtils4

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LessonSection(context: Context): AppCompatTextView(context) {

    init {
        // Resources.getColor(int) is the overload without a theme argument.
        this.context?.resources?.run {
            setTextColor(getColor(R.color.text_black))
        }
        // The unit is dip, so this size ignores the user's font scale, unlike sp.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
        setTypeface(this.typeface, Typeface.BOLD)
        // 15dp left and top, 0 right and 5dp bottom, each converted to pixels for the current
        // density.
        setPadding(ViewUtils4.dpToPxInt(15f), ViewUtils4.dpToPxInt(15f), 0, ViewUtils4.dpToPxInt(5f))
    }

    @ModelProp
    fun setName(name: CharSequence?) {
        text = name
    }
}

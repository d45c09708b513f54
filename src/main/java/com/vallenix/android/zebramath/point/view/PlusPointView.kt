/*
 * An Epoxy-free constraint-layout widget that inflates the plus-point layout and lets callers set
 * its plusText view's text, and its text color from a color resource ID.
 */
package com.vallenix.android.zebramath.point.view

import android.content.Context
import android.support.annotation.ColorRes
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import kotlinx.android.synthetic.main.point_view_plus.view.*
import unnamed.AppResources
import unnamed.inflate

class PlusPointView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
): ConstraintLayout(context, attrs, defStyle) {

    init {
        inflate(AppResources.layout.point_view_plus)
        // Child views may draw outside this layout's bounds.
        clipChildren = false
    }

    fun setText(text: CharSequence?) {
        plusText.text = text
    }

    fun setTextColor(@ColorRes colorRes: Int) {
        plusText.context?.resources?.getColor(colorRes)?.let { plusText.setTextColor(it) }
    }
}

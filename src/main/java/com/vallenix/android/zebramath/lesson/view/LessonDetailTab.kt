/*
 * RelativeLayout tab with a name text and an indicator. name reads and writes nameText directly,
 * and setTabSelected switches the text color and the indicator. It has no Epoxy annotation, so
 * callers create and update it themselves.
 */
package com.vallenix.android.zebramath.lesson.view

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import kotlinx.android.synthetic.main.view_lesson_detail_tab.view.*

import unnamed.R
import unnamed.inflate

class LessonDetailTab(context: Context) : RelativeLayout(context) {

    init {
        inflate(R.layout.view_lesson_detail_tab)
    }

    var name: CharSequence?
        get() = nameText.text
        set(value) {
            nameText.text = value
        }

    fun setTabSelected(selected: Boolean) {
        val color = if (selected) R.color.fb_solid_ni_dark_text else R.color.fb_solid_ni_light_text
        nameText.context?.resources?.let { nameText.setTextColor(it.getColor(color)) }
        // GONE rather than INVISIBLE, so an unselected tab gives up the indicator's space.
        indicator.visibility = if (selected) View.VISIBLE else View.GONE
    }
}

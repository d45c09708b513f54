/*
 * Epoxy row for one outline, showing the short level name, the title and the multi-line details.
 * An optional click callback reaches the row through OutlineItemClickListener.
 */
package com.vallenix.android.zebramath.lesson.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.lesson.data.Outline
import kotlinx.android.synthetic.main.lesson_view_outline_item.view.*
import unnamed.LayoutInflaterUtils

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class OutlineItem(context: Context): ConstraintLayout(context) {
    init {
        LayoutInflaterUtils.inflate(this, R.layout.lesson_view_outline_item)
    }

    @ModelProp
    fun setOutline(outline: Outline) {
        level.text = outline.levelShortName
        name.text = outline.title
        // Each detail string gets its own line, and a null list leaves the view empty.
        desc.text = outline.details?.joinToString("\n")
    }

    @CallbackProp
    fun setOnClick(callback: (() -> Unit)?) {
        // Each bind installs a new listener; a null callback keeps the row clickable but silent.
        setOnClickListener(OutlineItemClickListener(callback))
    }
}

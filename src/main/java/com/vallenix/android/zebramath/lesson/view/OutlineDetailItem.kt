/*
 * Epoxy row for one month of an outline. It shows the title and that month's detail lines, one per
 * line, on a tinted background.
 */
package com.vallenix.android.zebramath.lesson.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.lesson.data.OutlineMonthDetail
import kotlinx.android.synthetic.main.lesson_view_outline_detail_item.view.*
import org.jetbrains.anko.backgroundResource
import unnamed.LayoutInflaterUtils

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class OutlineDetailItem(context: Context): ConstraintLayout(context) {
    init {
        LayoutInflaterUtils.inflate(this, R.layout.lesson_view_outline_detail_item)
        backgroundResource = R.drawable.lesson_view_complete_info_bg
    }

    @ModelProp
    fun setOutlineDetail(detail: OutlineMonthDetail) {
        monthText.text = detail.title
        // Example: ["a","b"] becomes "a\nb". A null list sets null text, which leaves the view
        // empty.
        detailsText.text = detail.details?.joinToString("\n")
    }
}

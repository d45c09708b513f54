/*
 * Epoxy view that inflates the commodity section layout as a vertical LinearLayout and shows the
 * name prop in nameText; a null name leaves the text empty.
 */
package com.vallenix.android.zebramath.lesson.view

import android.content.Context
import android.widget.LinearLayout

import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

import kotlinx.android.synthetic.main.view_commodity_section.view.*

import unnamed.R
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CommoditySection(context: Context) : LinearLayout(context) {

    init {
        inflate(R.layout.view_commodity_section)
        orientation = VERTICAL
    }

    @ModelProp
    fun setName(name: CharSequence?) {
        nameText.text = name
    }
}

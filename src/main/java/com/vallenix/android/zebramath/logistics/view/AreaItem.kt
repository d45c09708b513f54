/*
 * Shows one area name as a clickable Epoxy list row, inflating its layout once and updating only
 * the name text on each bind.
 */
package com.vallenix.android.zebramath.logistics.view

import android.content.Context
import android.widget.RelativeLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.logistics.data.Area
import kotlinx.android.synthetic.main.logistics_view_area.view.*
import unnamed.R
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class AreaItem @JvmOverloads constructor(context: Context) : RelativeLayout(context) {
    init {
        inflate(R.layout.logistics_view_area)
    }

    @ModelProp
    fun setArea(area: Area) {
        nameTv.text = area.name
    }

    @CallbackProp
    fun setOnClick(onClick: (() -> Unit)? = null) {
        // The listener stays attached even when onClick is null, and a tap then does nothing.
        setOnClickListener { onClick?.invoke() }
    }
}

/*
 * A full-width vertical Epoxy row that shows a usage text and passes clicks anywhere on the row to
 * a callback. The init block inflates the layout and styles the row first, so the Epoxy prop
 * setters can then find their child views.
 */
package com.vallenix.android.zebramath.misc.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import org.jetbrains.anko.backgroundColorResource
import unnamed.R
import unnamed.inflateLayout

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class DiskUsageView(context: Context) : LinearLayout(context) {

    init {
        inflateLayout(2131558696)
        orientation = LinearLayout.VERTICAL
        backgroundColorResource = 2131099678
    }

    @ModelProp
    fun setUsage(text: CharSequence?) {
        // The TextView is looked up on every call, and a null text leaves it empty.
        findViewById<TextView>(R.id.usageText).text = text
    }

    @CallbackProp
    fun setOnClick(callback: (() -> Unit)?) {
        setOnClickListener(DiskUsageClickListener(callback))
    }
}

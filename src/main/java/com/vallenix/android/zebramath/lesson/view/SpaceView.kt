package com.vallenix.android.zebramath.lesson.view

import android.content.Context
import android.view.View
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

/**
 * An empty row of a given height in pixels, e.g. the gap kept free under the purchase bar.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class SpaceView(context: Context) : View(context) {

    @ModelProp
    fun setHeight(height: Int) {
        minimumHeight = height
    }
}

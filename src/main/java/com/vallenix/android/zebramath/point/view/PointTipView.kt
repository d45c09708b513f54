/*
 * A static Epoxy row, full width with wrapped height, that only inflates the tip layout and takes
 * no model properties.
 */
package com.vallenix.android.zebramath.point.view

import android.content.Context
import android.widget.FrameLayout
import com.airbnb.epoxy.ModelView
import unnamed.AppResources
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PointTipView(context: Context) : FrameLayout(context) {
    init {
        inflate(AppResources.layout.point_view_tip)
    }
}

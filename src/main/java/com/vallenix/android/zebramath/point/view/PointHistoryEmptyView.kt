/*
 * An Epoxy view that fills its parent with the empty-history layout and passes taps on its link
 * text to a callback supplied by the model.
 */
package com.vallenix.android.zebramath.point.view

import android.content.Context
import android.widget.FrameLayout
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import kotlinx.android.synthetic.main.point_view_history_empty.view.*
import unnamed.AppResources
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_MATCH_HEIGHT)
class PointHistoryEmptyView(context: Context): FrameLayout(context) {
    init {
        inflate(AppResources.layout.point_view_history_empty)
    }

    @CallbackProp
    fun setOnClick(callback: (()-> Unit)?) {
        // A null callback still installs a listener, and taps then do nothing.
        linkText.setOnClickListener { callback?.invoke() }
    }
}

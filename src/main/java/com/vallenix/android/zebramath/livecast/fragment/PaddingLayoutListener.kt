/*
 * Pads a landscape view evenly once it has a non-empty layout, using PaddingHelper's horizontal
 * value for left and right and its vertical value for top and bottom.
 */
package com.vallenix.android.zebramath.livecast.fragment

import android.view.View
import unnamed.PaddingHelper

internal object PaddingLayoutListener : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Portrait layouts keep their padding.
        if (v.width < v.height) {
            return
        }

        if (right - left > 0 && bottom - top > 0) {
            val padding = PaddingHelper.getPadding(v)
            val w = padding.horizontal
            val h = padding.vertical

            v.setPadding(w, h, w, h)
        }
    }
}

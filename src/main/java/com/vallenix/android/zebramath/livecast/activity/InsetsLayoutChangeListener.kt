/*
 * Pads the bottom control bar and the quality panel by the letterbox offsets of the view it
 * listens to. It does this on each layout pass that gives that view a positive size.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.FrameLayout
import com.vallenix.android.zebramath.R
import unnamed.AspectRatioOffsets

internal class InsetsLayoutChangeListener(private val activity: LivePlayerActivity) : View.OnLayoutChangeListener {

    override fun onLayoutChange(view: View, left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int) {

        // Skips layouts where the width or height is zero or negative, so a view that has not been
        // measured never changes the padding.
        if (right - left > 0 && bottom - top > 0) {
            val offsets = AspectRatioOffsets.letterboxOffset(view)
            val horizontalInsets = offsets.horizontal
            val verticalInsets = offsets.vertical
            val controlBottomBar = activity.findViewById<FrameLayout>(R.id.controlBottomBar)
            controlBottomBar.setPadding(horizontalInsets, 0, horizontalInsets, verticalInsets)

            val qualityBgView = activity.findViewById<ConstraintLayout>(R.id.qualityBgView)
            // Only the right edge of the quality panel is padded, by the horizontal offset, and
            // the vertical offset is ignored here.
            qualityBgView.setPadding(0, 0, horizontalInsets, 0)
        }
    }
}

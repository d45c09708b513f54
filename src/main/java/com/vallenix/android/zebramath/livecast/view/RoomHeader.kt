/*
 * Header for a room page: an image inside a colored frame, with its margins scaled to the screen
 * width against a reference width of 375dp.
 */
package com.vallenix.android.zebramath.livecast.view

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import org.jetbrains.anko.backgroundColorResource
import unnamed.R
import unnamed.SpacingConstants
import unnamed.dpToPx
import unnamed.inflate
import unnamed.loadImage

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class RoomHeader(context: Context) : FrameLayout(context) {

    init {
        inflate(R.layout.live_advance_header)
        backgroundColorResource = R.color.live_header_bg
    }

    @ModelProp
    fun setImageUrl(imageUrl: String?) {
        // A null or empty URL skips both loading and margin changes, leaving the previous image
        // and margins.
        if (imageUrl?.isNotEmpty() == true) {
            findViewById<ImageView>(R.id.advanceImage).loadImage(imageUrl)
            // For example, on a 1080px screen at density 3, 375dp is 1125px, so the factor is 0.96
            // and the 52dp left margin becomes 156 × 0.96, which truncates to 149px.
            val scaleFactor = SpacingConstants.screenWidth.toFloat() / dpToPx(375f)
            (findViewById<ImageView>(R.id.advanceImage).layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = (dpToPx(52f)*scaleFactor).toInt()
                topMargin = (dpToPx(77f)*scaleFactor).toInt()
                rightMargin = (dpToPx(88f)*scaleFactor).toInt()
                bottomMargin = (dpToPx(24f)*scaleFactor).toInt()
            }
        }
    }

}

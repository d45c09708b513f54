/*
 * Epoxy model view for a room header: a background drawable set by resource id and an optional
 * image loaded by URL. The image's margins are scaled from a layout designed for a 375 dp wide
 * screen.
 */
package com.vallenix.android.zebramath.livecast.view

import android.content.Context
import android.support.annotation.DrawableRes
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.R
import unnamed.ScreenUtils
import unnamed.ViewInflater

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MathRoomHeader(context: Context?) : FrameLayout(context) {
    init {
        ViewInflater.inflate(this, R.layout.math_live_room_header)
    }

    @ModelProp
    fun setImageUrl(imageUrl: String?) {
        // A null or empty URL skips both loading and margin changes, so the image keeps its
        // earlier content and margins.
        imageUrl?.takeIf { it.isNotEmpty() }?.let {
            val imageView = findViewById<ImageView>(R.id.advanceImage)
            ImageLoader.load(imageView, imageUrl)

            // Margins are laid out for a 375dp wide screen and scaled to the actual width
            val scale = ScreenUtils.screenWidth.toFloat() / DensityUtils.dp(375F)
            // The params must be MarginLayoutParams or the cast throws; if dp(375) equals the
            // screen width, scale is 1 and the margins stay dp(74), dp(65), dp(147), dp(74), while
            // a screen twice as wide doubles each.
            imageView.layoutParams.let { params ->
                (params as ViewGroup.MarginLayoutParams).also { margin ->
                    margin.leftMargin = (DensityUtils.dp(74f) * scale).toInt()
                    margin.topMargin = (DensityUtils.dp(65f) * scale).toInt()
                    margin.rightMargin = (DensityUtils.dp(147f) * scale).toInt()
                    margin.bottomMargin = (DensityUtils.dp(74f) * scale).toInt()
                }
            }
        }
    }

    @ModelProp
    fun setHeaderBgRes(@DrawableRes drawableRes: Int) {
        findViewById<ImageView>(R.id.headerBgIv).setImageResource(drawableRes)
    }
}

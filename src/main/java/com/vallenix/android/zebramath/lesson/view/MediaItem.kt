/*
 * Epoxy image row that loads an image from a URL at full width.
 */
package com.vallenix.android.zebramath.lesson.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import unnamed.ImageViewBinder

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MediaItem(context: Context): AppCompatImageView(context) {

    init {
        // Keeps the image's aspect ratio, so the wrap-content height follows the drawable's
        // proportions.
        adjustViewBounds = true
    }

    @ModelProp
    fun setImageUrl(url: String?) {
        ImageViewBinder.loadImageDefault(this, url)
    }
}

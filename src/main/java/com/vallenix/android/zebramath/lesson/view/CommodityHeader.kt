/*
 * Epoxy view that shows a full-width commodity image whose height follows the image's aspect
 * ratio; the url prop loads it with a default drawable and 4dp rounded corners.
 */
package com.vallenix.android.zebramath.lesson.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView

import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

import unnamed.R
import unnamed.loadImageDefault

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CommodityHeader(context: Context) : AppCompatImageView(context) {

    init {
        adjustViewBounds = true
    }

    @ModelProp
    fun setImageUrl(url: CharSequence?) {
        loadImageDefault(url?.toString(), R.drawable.fb_solid_ni_course_payment_default_img, roundingRadiusDp = 4)
    }
}

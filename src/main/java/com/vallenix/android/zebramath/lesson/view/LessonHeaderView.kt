/*
 * Epoxy header view that inflates its layout and, once at construction, pads imageView at the top
 * according to the screen's height-to-width ratio.
 */
package com.vallenix.android.zebramath.lesson.view

import android.content.Context
import android.support.constraint.ConstraintLayout

import com.airbnb.epoxy.ModelView

import kotlinx.android.synthetic.main.view_lesson_header.view.*

import unnamed.R
import unnamed.ScreenMetrics
import unnamed.dp
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LessonHeaderView(context: Context) : ConstraintLayout(context) {

    init {
        inflate(R.layout.view_lesson_header)

        // Top padding grows from 0 to 20dp as the aspect ratio goes from 16:9 to 2:1
        val factor = ((ScreenMetrics.screenHeight.toFloat() / ScreenMetrics.screenWidth) - 1.778f) / 0.222f
        // The factor is clamped to 0..1. A 1080x2160 screen gives (2.0 − 1.778) / 0.222 = 1, so
        // 20dp; 1080x1920 gives 0; taller screens stay at 20dp.
        val resized = when {
            factor < 0f -> 0f
            factor > 1f -> 1f
            else -> factor
        }
        val topPadding = resized * 20f.dp
        imageView.setPadding(0, topPadding.toInt(), 0, 0)
    }
}

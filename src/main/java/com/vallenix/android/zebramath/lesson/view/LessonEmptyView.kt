/*
 * Epoxy view with no props that shows a fixed empty-page image sized by its aspect ratio; tapping
 * it shows a bottom toast with a fixed message.
 */
package com.vallenix.android.zebramath.lesson.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView

import com.airbnb.epoxy.ModelView

import org.jetbrains.anko.imageResource

import unnamed.R
import unnamed.ToastUtils

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LessonEmptyView(context: Context) : AppCompatImageView(context) {

    init {
        adjustViewBounds = true
        imageResource = R.drawable.fb_solid_ni_course_payment_empty_page
        setOnClickListener {
            ToastUtils.showBottomToast("课程即将开售")
        }
    }
}

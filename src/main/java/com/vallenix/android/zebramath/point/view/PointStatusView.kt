/*
 * A status widget whose setStyle switches the points text between two looks. Style 1 is plain with
 * text_019, and any other value gets the status shape background with text_005.
 */
package com.vallenix.android.zebramath.point.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import kotlinx.android.synthetic.main.point_view_status.view.*
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import unnamed.AppResources
import unnamed.inflate

class PointStatusView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
): ConstraintLayout(context, attrs, defStyle) {
    companion object {}

    init {
        inflate(AppResources.layout.point_view_status)
    }

    fun setStyle(style: Int) {
        when (style) {
            1 -> {
                // Clearing the background undoes the shape that an earlier call with another style
                // may have set.
                pointsText.backgroundDrawable = null
                // If the context or its resources are null, the color is left unchanged.
                pointsText.context?.resources?.getColor(AppResources.color.text_019)?.let { pointsText.setTextColor(it) }
            }
            else -> {
                pointsText.backgroundResource = AppResources.drawable.point_shape_bg_status
                pointsText.context?.resources?.getColor(AppResources.color.text_005)?.let { pointsText.setTextColor(it) }
            }
        }

    }
}

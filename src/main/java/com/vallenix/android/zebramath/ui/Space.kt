/*
 * Epoxy generates a model for this view whose layoutHeight prop sets its height.
 */
package com.vallenix.android.zebramath.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

/**
 * 布局中间的 Space 占位视图，可用于用 Epoxy 来替代 Android 官方的 Space
 * 控制高度
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class Space @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    @ModelProp
    fun setLayoutHeight(height: Int) {
        // Changes the layoutParams already attached by Epoxy's autoLayout and does not call
        // requestLayout itself.
        layoutParams.height = height
    }
}

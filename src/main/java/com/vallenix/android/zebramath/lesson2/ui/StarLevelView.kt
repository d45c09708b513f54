package com.vallenix.android.zebramath.lesson2.ui

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * A row of stars: as many star images as the level, each drawn with the drawable given by
 * setStarDrawableResource.
 */
class StarLevelView : LinearLayout {

    @DrawableRes
    private var starDrawable: Int = 0
    private var level: Int = 0

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        orientation = HORIZONTAL
    }

    fun setStarDrawableResource(@DrawableRes resId: Int) {
        starDrawable = resId
        setStarLevel(level)
    }

    /** Shows [starLevel] stars; zero or less shows none. */
    fun setStarLevel(starLevel: Int) {
        level = starLevel
        removeAllViews()
        repeat(starLevel.coerceAtLeast(0)) {
            addView(ImageView(context).apply { setImageResource(starDrawable) })
        }
    }
}

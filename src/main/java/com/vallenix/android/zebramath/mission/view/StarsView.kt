/*
 * Row of three star images where setStars fills the first N and leaves the rest in the empty
 * state.
 */
package com.vallenix.android.zebramath.mission.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import org.jetbrains.anko.imageResource
import unnamed.LayoutInflaterUtils
import unnamed.R

class StarsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    init {
        LayoutInflaterUtils.inflateLayout(this, 2131558719)
        orientation = LinearLayout.HORIZONTAL
    }

    fun setStars(stars: Int) {
        // Each star compares stars against its position: stars = 2 fills the first and second and
        // empties the third; zero or negative empties all, and 3 or more fills all.
        findViewById<ImageView>(R.id.starImage1).imageResource = if (stars > 0) {
            2131231740
        } else {
            2131231741
        }

        findViewById<ImageView>(R.id.starImage2).imageResource = if (stars > 1) {
            2131231740
        } else {
            2131231741
        }

        findViewById<ImageView>(R.id.starImage3).imageResource = if (stars > 2) {
            2131231740
        } else {
            2131231741
        }
    }
}

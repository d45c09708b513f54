/*
 * An empty-state view with an info line and an action text. Each setter writes straight to its
 * child view, and taps on the action text go to the given callback without throttling.
 */
package com.vallenix.android.zebramath.mission.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import kotlinx.android.synthetic.main.item_mission_empty.view.*
import unnamed.R
import unnamed.inflate

class MissionEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(R.layout.item_mission_empty)
    }

    fun setActionText(text: CharSequence?) {
        actionText.text = text
    }

    fun setOnClick(callback: (() -> Unit)?) {
        actionText.setOnClickListener(MissionEmptyViewClickListener(callback))
    }

    fun setInfoText(text: CharSequence?) {
        infoText.text = text
    }
}

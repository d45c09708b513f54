/*
 * Shows the changing-quality notice while the flag is true and hides it otherwise.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.view.View
import android.widget.TextView
import unnamed.R

internal class ChangingQualityVisibility(private val activity: LivePlayerActivity) : (Boolean) -> Unit{
    override fun invoke(changingQuality: Boolean) {
        val changingQualityView = activity.findViewById<TextView>(R.id.changingQualityView)
        // GONE rather than INVISIBLE, so the hidden notice takes no layout space.
        changingQualityView.visibility = if (changingQuality) View.VISIBLE else View.GONE
    }
}

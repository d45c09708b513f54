/*
 * Forwards a card tap to the optional callback, but ignores taps that ClickThrottle flags as rapid
 * repeats.
 */
package com.vallenix.android.zebramath.mission.view

import android.view.View
import unnamed.ClickThrottle

internal class MissionItemClickListener(
    private val onClick: (() -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        onClick?.invoke()
    }
}

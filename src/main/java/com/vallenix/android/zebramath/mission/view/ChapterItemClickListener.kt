/*
 * Forwards a row tap to the optional callback, but drops taps that ClickThrottle reports as rapid
 * repeats.
 */
package com.vallenix.android.zebramath.mission.view

import android.view.View
import unnamed.ClickThrottle

internal class ChapterItemClickListener(
    private val onClick: (() -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        onClick?.invoke()
    }
}

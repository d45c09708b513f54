/*
 * Forwards an action-text tap to the optional callback, without click throttling.
 */
package com.vallenix.android.zebramath.mission.view

import android.view.View

internal class MissionEmptyViewClickListener(
    private val onClick: (() -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View) {
        onClick?.invoke()
    }
}

/*
 * Toggles the player controls once per completed touch, when the finger lifts.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.view.MotionEvent
import android.view.View

internal class ToggleControlsTouchListener(private val activity: LivePlayerActivity) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            activity.toggleControls()
        }
        // Returning true for ACTION_DOWN is what lets the view receive the later ACTION_UP.
        return true
    }
}

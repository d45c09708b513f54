/*
 * Touch listener that returns true for every event, so its view consumes all touches; CONSUME is
 * shared.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import android.view.MotionEvent
import android.view.View

internal class ConsumeTouchListener : View.OnTouchListener {
    companion object {
        val CONSUME = ConsumeTouchListener()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return true
    }
}

/*
 * Touch listener that returns false for every event, so touches pass to the view's own handling;
 * PASS_THROUGH is shared.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import android.view.MotionEvent
import android.view.View

internal class PassThroughTouchListener : View.OnTouchListener {
    companion object {
        val PASS_THROUGH = PassThroughTouchListener()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return false
    }
}

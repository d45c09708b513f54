/*
 * Forwards every touch event to the activity's onRecordTextTouch and always returns true, so this
 * view consumes the whole gesture.
 */
package com.vallenix.android.zebramath.exhibit.activity

import android.view.MotionEvent
import android.view.View

class RecordTouchListener(private val activity: ExhibitDetailActivity) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        activity.onRecordTextTouch(event)
        return true
    }
}

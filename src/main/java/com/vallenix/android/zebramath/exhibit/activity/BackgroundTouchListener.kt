/*
 * Consumes every background touch while the activity is recording and lets touches through
 * otherwise.
 */
package com.vallenix.android.zebramath.exhibit.activity

import android.view.MotionEvent
import android.view.View

class BackgroundTouchListener(private val activity: ExhibitDetailActivity) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return activity.recording
    }
}

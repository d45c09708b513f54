/*
 * Extends the foreground tracker so that each foreground broadcast is followed by one increment of
 * the shared refresh signal.
 */
package com.vallenix.android.zebramath

import android.app.Activity
import unnamed.AppForegroundTracker
import unnamed.RefreshSignal

class ActivityResumeCallbacks internal constructor() : AppForegroundTracker() {

    override fun sendForegroundBroadcast(activity: Activity?) {
        super.sendForegroundBroadcast(activity)
        RefreshSignal.instance.increment()
    }

}

/*
 * Base receiver that passes each received broadcast to onDateChanged with the current wall-clock
 * time.
 */
package com.vallenix.tutor.live.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

abstract class DateChangeBroadcastReceiver : BroadcastReceiver() {

    abstract fun onDateChanged(timeMillis: Long)

    /**
     * The intent's action is not checked, so the filter used at registration decides what arrives
     * here.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val timeMillis = System.currentTimeMillis()
        onDateChanged(timeMillis)
    }
}

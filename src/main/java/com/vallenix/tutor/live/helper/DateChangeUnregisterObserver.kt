/*
 * Lifecycle observer that unregisters a date change receiver from the given context when the
 * observed lifecycle reaches ON_DESTROY.
 */
package com.vallenix.tutor.live.helper

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context

class DateChangeUnregisterObserver(
    private val receiver: DateChangeBroadcastReceiver,
    private val context: Context) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The receiver must have been registered on this context; otherwise unregisterReceiver
        // throws IllegalArgumentException.
        context.unregisterReceiver(receiver)
    }
}

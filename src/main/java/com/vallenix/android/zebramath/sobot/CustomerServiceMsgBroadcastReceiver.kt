/*
 * A BroadcastReceiver that ignores the context and intent and runs the constructor's callback on
 * each broadcast.
 */
package com.vallenix.android.zebramath.sobot

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CustomerServiceMsgBroadcastReceiver(
        private val onReceive: () -> Unit
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        onReceive.invoke()
    }
}

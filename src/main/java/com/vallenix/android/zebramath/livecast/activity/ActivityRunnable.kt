/*
 * When run, calls LivePlayerActivity.showLoginPrompt on the activity passed at construction.
 */
package com.vallenix.android.zebramath.livecast.activity

internal class ActivityRunnable(
        private val outerThis: LivePlayerActivity) : Runnable {

    override fun run() {
        LivePlayerActivity.showLoginPrompt(outerThis)
    }
}

/*
 * Passes the granted flag straight to the activity's onTestRecordResult.
 */
package com.vallenix.android.zebramath.exhibit.activity

class OnRecordTextTouch1(private val activity: ExhibitDetailActivity) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        activity.onTestRecordResult(granted)
    }
}

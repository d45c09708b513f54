/*
 * For an activity, request code 8 opens the permission dialog with no callbacks; other codes and
 * the permission list are ignored.
 */
package com.vallenix.android.zebramath.record

import android.support.v4.app.FragmentActivity

class CheckPermissionResultRequest(private val activity: FragmentActivity) : (Int, List<String>?) -> Unit {
    override fun invoke(requestCode: Int, permissions: List<String>?) {
        RecordPermissionUtils.requestPermissionIfNeeded(activity, requestCode)
    }
}

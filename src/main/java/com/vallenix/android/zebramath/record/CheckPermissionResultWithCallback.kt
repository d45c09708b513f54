/*
 * This is the activity form used by onPermissionsGranted: request code 8 starts the recording
 * test, whose outcome reaches testRecordCallback, and other codes do nothing.
 */
package com.vallenix.android.zebramath.record

import android.support.v4.app.FragmentActivity

class CheckPermissionResultWithCallback(
    private val activity: FragmentActivity,
    private val testRecordCallback: ((Boolean) -> Unit)?
) : (Int, List<String>?) -> Unit {
    override fun invoke(requestCode: Int, permissions: List<String>?) {
        RecordPermissionUtils.checkRecordPermission(activity, requestCode, testRecordCallback)
    }
}

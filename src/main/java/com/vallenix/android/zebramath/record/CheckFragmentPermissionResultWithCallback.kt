/*
 * Passes a granted result for a fragment on to checkRecordPermission, so request code 8 starts the
 * recording test and reports its outcome to testRecordCallback.
 */
package com.vallenix.android.zebramath.record

import android.support.v4.app.Fragment

class CheckFragmentPermissionResultWithCallback(
    private val fragment: Fragment,
    private val testRecordCallback: ((Boolean) -> Unit)?
) :
    (Int, List<String>?) -> Unit {
    override fun invoke(requestCode: Int, permissions: List<String>?) {
        fragment.activity?.let {
            RecordPermissionUtils.checkRecordPermission(it, requestCode, testRecordCallback)
        }
    }
}

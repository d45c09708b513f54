/*
 * Passes a permission result for a fragment on to RecordPermissionUtils.requestPermissionIfNeeded
 * and ignores the permission list.
 */
package com.vallenix.android.zebramath.record

import android.support.v4.app.Fragment

class CheckFragmentPermissionResult(private val fragment: Fragment) : (Int, List<String>?) -> Unit {
    override fun invoke(requestCode: Int, permissions: List<String>?) {
        // Nothing happens when the fragment has no activity.
        fragment.activity?.let {
            RecordPermissionUtils.requestPermissionIfNeeded(it, requestCode)
        }
    }
}

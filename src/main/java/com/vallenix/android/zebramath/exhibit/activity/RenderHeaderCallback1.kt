/*
 * Resets the activity's test-record-passed flag to false once the API request finishes.
 */
package com.vallenix.android.zebramath.exhibit.activity

import unnamed.ApiCallback

class RenderHeaderCallback1(private val outer: RenderHeaderAction) : ApiCallback<Void>() {
    override fun onFinish() {
        super.onFinish()
        outer.activity.setTestRecordPassed(false)
    }
}
